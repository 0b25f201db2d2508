/*
 * Builds one list row per gift bag. Each row shows the icon, name, short description and
 * requirement type, and its action button depends on the gift's status: "1" lets the user claim it
 * through a background request, "2" offers copying its code or shows it as claimed, and any other
 * status shows it as unavailable. Icons are fetched by ImageLoadTask, which stores each downloaded
 * bitmap in imageCache and sets it only if the icon view's tag still holds the same URL. After a
 * successful claim, the button is updated from the response and owner.loadGiftBags() fetches the
 * list again. A name with detail text opens a NoticeDialog when tapped.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LruCache;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.ActivityGiftBag;
import com.cyvalio.sdk.core.response.ActivityGiftBagReceiveResponse;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util.ClipboardUtils;
import com.cyvalio.sdk.core.util2.AssetBundleCache;
import com.cyvalio.sdk.login.LoginManager;

import java.util.List;

/**
 * 礼包适配器
 */
public class GiftBagAdapter extends BaseAdapter {

    /**
     * Held as passed in. getCount treats null as empty, but getItem and getView index it directly,
     * so they need a list that is present.
     */
    private List<ActivityGiftBag> gifts;
    private Activity activity;
    private GiftBagView owner;

    //这里的TextView里面的内容都要根据不同的条件进行填充
    private ImageView iconView;
    /**
     * These row-view fields are reassigned on every getView call, so they and the getters below
     * refer to the row built most recently, not to any chosen position.
     */
    private TextView nameView;
    private TextView descView;
    private TextView typeView;
    private TextView actionButton;
    /**
     * A new instance is created on each getView call, and ImageLoadTask writes downloaded bitmaps
     * into whichever instance this field holds when its download ends.
     */
    private LruCache<String, Bitmap> imageCache;
    /**
     * Holds the detail dialog opened most recently from a name tap; the ensure button's listener
     * reads this field to dismiss it.
     */
    private NoticeDialog dialog;

    /**
     * owner is called back through loadGiftBags after a successful claim, so the whole list is
     * fetched again.
     */
    public GiftBagAdapter(Activity activity, GiftBagView owner, List<ActivityGiftBag> gifts) {
        this.activity = activity;
        this.gifts = gifts;
        this.owner = owner;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and its views are refilled below; the cast requires the row
        // layout's root to be a RelativeLayout.
        RelativeLayout layout = (RelativeLayout) convertView;
        if (layout == null) {
            // Inflated with no parent, so the layout params declared on the XML root are not
            // applied.
            layout = (RelativeLayout) LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "mqaw_mc_activity_gift_bag_list_view"), null);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Entries are weighed by getByteCount, so the limit of 100 is a number of bytes rather
        // than a number of bitmaps.
        imageCache = new LruCache<String, Bitmap>(100) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        final ActivityGiftBag gift = gifts.get(position);
        //初始化icon
        iconView = (ImageView) layout.findViewById(ResUtil.getId(activity, "mqaw_item_gift_bag_img"));
        if (!StringUtils.isEmpty(gift.getIconUrl())) {
            // The URL is stored as the view's tag before the load starts; ImageLoadTask compares
            // against it so that a row rebound to another gift does not receive this icon.
            iconView.setTag(gift.getIconUrl());
            try {
                Bitmap bm = imageCache.get(gift.getIconUrl());
                if (bm == null) {
                    new ImageLoadTask(iconView, gift.getIconUrl()).execute(gift.getIconUrl());
                } else {
                    iconView.setImageBitmap(bm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //礼包名
        nameView = (TextView) layout.findViewById(ResUtil.getId(activity, "mqaw_item_gift_bag_name"));
        if (!StringUtils.isEmpty(gift.getGiftBagName())) {
            nameView.setText(gift.getGiftBagName());
        }
        //短描述
        descView = (TextView) layout.findViewById(ResUtil.getId(activity, "mqaw_item_gift_bag_short_desc"));
        if (!StringUtils.isEmpty(gift.getShortDesc())) {
            descView.setText(gift.getShortDesc());
        }
        //类型
        typeView = (TextView) layout.findViewById(ResUtil.getId(activity, "mqaw_item_gift_bag_require_type"));
        if (!StringUtils.isEmpty(gift.getRequireType())) {
            typeView.setText(gift.getRequireType());
        }
        // When detail text exists, tapping the name opens a notice dialog with it; otherwise the
        // listener is cleared so that a recycled row does not keep the previous gift's dialog.
        if (!StringUtils.isEmpty(gift.getDetailed())) {
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new NoticeDialog(activity, gift.getDetailed());
                    dialog.getEnsureButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            nameView.setOnClickListener(null);
        }
        //按钮。同样条件判断，填充不同的内容
        actionButton = (TextView) layout.findViewById(ResUtil.getId(activity, "mqaw_item_gift_bag_btn"));
        // All three backgrounds are loaded on every call, whatever the status; donoBg is also
        // captured by the claim callback for use after a successful claim.
        Drawable donoBg = activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_item_rebate_action_done_bg"));
        Drawable recevicingBg = activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_item_rebate_action_receviceing_bg"));
        Drawable cantReceiveBg = activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_red_bag_bg"));

        // A status that StringUtils.isEmpty treats as empty is replaced by "", so the gift falls
        // to the final, unclaimable branch below.
        if (StringUtils.isEmpty(gift.getStatus())) {
            gift.setStatus("");
        }
        // Status "1" marks a claimable gift: the button sends a claim request while a waiting
        // dialog is shown, and the response decides what the button becomes.
        if (gift.getStatus().equals("1")) {
            actionButton.setText("领取");
            actionButton.setBackground(recevicingBg);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The waiting dialog is closed in onPostExecute on every outcome, including a
                    // null result.
                    LoginManager.getInstance().showWaitingDialog();
                    new AsyncCallback<ActivityGiftBagReceiveResponse>() {
                        @Override
                        public Activity getActivity() {
                            return activity;
                        }

                        @Override
                        public ActivityGiftBagReceiveResponse doInBackground() {
                            return RequestClient.getInstance(activity).requestActivityGiftBagReceive(gift);
                        }

                        @Override
                        public void onPostExecute(final ActivityGiftBagReceiveResponse result) {
                            // The failure text stays when the result is null. code 0 means
                            // success, and any other code shows the server's message instead.
                            String msg = "领取失败！";
                            if (result != null) {
                                if (result.code == 0) {
                                    // A successful claim that returns a code turns the button into
                                    // a copy button; its listener captures result, so it copies
                                    // the code from this response.
                                    if (result.giftBag != null && !StringUtils.isEmpty(result.giftBag.getCode())) {
                                        gift.setStatus(result.giftBag.getStatus());
                                        actionButton.setText("复制");
                                        actionButton.setBackground(donoBg);
                                        actionButton.setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                ClipboardUtils.copyToClipboard(GiftBagAdapter.this.activity, result.giftBag.getCode());
                                                showToast("礼包码已复制");
                                            }

                                        });
                                    } else {
                                        // On success without a code, the status is still taken
                                        // from the response when a gift bag came back, and the
                                        // button is shown as claimed.
                                        if (result.giftBag != null) {
                                            gift.setStatus(result.giftBag.getStatus());
                                        }
                                        actionButton.setText("已领取");
                                        actionButton.setBackground(donoBg);
                                        // This holds only until a branch sets a listener again,
                                        // because setOnClickListener makes a view clickable; that
                                        // matters when this row is recycled.
                                        actionButton.setClickable(false);
                                    }
                                    // The list is fetched again after any successful claim, and
                                    // GiftBagView builds a new adapter when the list is non-empty,
                                    // so the button changes above last only until that refresh.
                                    owner.loadGiftBags();
                                    msg = "领取成功！";
                                } else {
                                    msg = result.message;
                                }
                            }
                            LoginManager.getInstance().cancelWaitingDialog();
                            GiftBagAdapter.this.showToast(msg);
                        }

                        @Override
                        public void onCancelled() {
                        }
                    }.execute();
                }
            });
        } else if (gift.getStatus().equals("2")) {
            // Status "2" is an already-claimed gift: a stored code can be copied, and without one
            // the button only shows it as claimed.
            if (!StringUtils.isEmpty(gift.getCode())) {
                actionButton.setText("复制");
                actionButton.setBackground(donoBg);
                actionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClipboardUtils.copyToClipboard(GiftBagAdapter.this.activity, gift.getCode());
                        showToast("礼包码已复制");
                    }

                });
            } else {
                actionButton.setText("已领取");
                actionButton.setBackground(donoBg);
                actionButton.setClickable(false);
            }
        } else {
            // Any other status, including the "" set above, shows the gift as unavailable with no
            // click action.
            actionButton.setBackground(cantReceiveBg);
            actionButton.setText("不可领");
            actionButton.setOnClickListener(null);
        }

        return layout;
    }

    /**
     * Like the other getters, returns the view from the latest getView call, not from a given
     * position.
     */
    public TextView getDescView() {
        return descView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getTypeView() {
        return typeView;
    }

    public TextView getActionButton() {
        return actionButton;
    }

    /**
     * Posts through runOnUiThread so it can be called from any thread; when there is no activity,
     * the message is dropped.
     */
    public void showToast(String msg) {
        final String message = msg;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Downloads one icon and stores it in imageCache, which is whatever cache instance the adapter
     * holds at that moment.
     */
    public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView imageView;
        private String url;

        public ImageLoadTask(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        @Override
        public Bitmap doInBackground(String... params) {

            Bitmap bitmap = null;
            try {
                // params[0] is the same URL as the url field, because getView passes it both ways.
                bitmap = AssetBundleCache.downloadBitmap(params[0]);
                if (bitmap != null) {
                    imageCache.put(params[0], bitmap);
                }
            } catch (Exception e) {
                // A failed download is only logged, and the task returns null.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The result is set only if the tag still equals this URL; if the row was rebound to
            // another gift in the meantime, the result is dropped. A null result with a matching
            // tag clears the image.
            if (imageView.getTag().equals(url)) {
                imageView.setImageBitmap(result);
            }
        }
    }
}
