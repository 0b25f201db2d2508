/*
 * Binds a list of gift-bag rebate items into rows, each showing a bonus, a description and an
 * action button whose look and behaviour depend on the item's count value. Only items with count 1
 * are claimable. A click checks the session remark and shows a prompt if it is empty; otherwise it
 * sends the claim on a new thread, asks the RebateCenterView to reload, and shows a toast on the
 * UI thread. Items with count 2 or any other value only show their text, with different
 * backgrounds and no click action.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.GiftBagItem;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.managementCenter.MessageHelper;

import java.util.List;

/**
 * 领取绑定、领取成功 等item的Adapter
 */
public class RebateListAdapter extends BaseAdapter{

    private Activity activity;
    private List<GiftBagItem> rebates;
    /**
     * Created again on each claim attempt made while the session remark is empty; its ensure
     * button dismisses it.
     */
    private NoticeDialog confirmDialog;
    /**
     * Asked to reload its rebate info after every claim attempt, whether it succeeded or not.
     */
    private RebateCenterView callback;

    public RebateListAdapter(Activity activity, List<GiftBagItem> rebates, RebateCenterView mCallback) {
        this.activity = activity;
        this.rebates = rebates;
        this.callback = mCallback;
    }


    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return rebates == null ? 0 : rebates.size();
    }

    @Override
    public Object getItem(int position) {
        return rebates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as a RelativeLayout, and a new one is inflated only when none
        // is given. Every branch below resets the text, background and click listener, so nothing
        // carries over from the row's previous item.
        RelativeLayout item = (RelativeLayout) convertView;
        if (item == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            item = (RelativeLayout) inflater.inflate(ResUtil.getLayoutId(activity, "mqaw_mc_rebate_list_view"), null);
        }

        // 绑定数据
        LayoutInflater inflater = LayoutInflater.from(activity);
        Drawable bindBackground = activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_item_rebate_action_done_bg"));
        Drawable receviceBackground = activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_item_rebate_action_receviceing_bg"));
        Drawable mRedBagBackground = activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_red_bag_bg"));
        final GiftBagItem goodsRebate = rebates.get(position);
        TextView moneyNumberTextView = (TextView) item.findViewById(ResUtil.getId(activity, "mqaw_item_rebate_money"));
        moneyNumberTextView.setText(goodsRebate.getItemBonus());
        TextView descTextView = (TextView) item.findViewById(ResUtil.getId(activity, "mqaw_item_rebate_condition_desc"));
        descTextView.setText(goodsRebate.getItemDesc());
        
        //从itemCount来判断是已绑定红包还是领取
        TextView actionBtn = (TextView) item.findViewById(ResUtil.getId(activity, "mqaw_item_rebate_btn"));
        // Count 1 marks a claimable item; its button shows the extra text on the receiving
        // background.
        if (goodsRebate.getItemCount() == 1) {
            actionBtn.setText(goodsRebate.getItemExtra());
            actionBtn.setBackground(receviceBackground);
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty session remark blocks the claim. The prompt's button closes it and
                    // clears MessageHelper.
                    String mAlipay = Session.getRemark(activity);
                    if (StringUtils.isEmpty(mAlipay)) {
                        confirmDialog = new NoticeDialog(activity,"没有绑定支付宝，请绑定");
                        confirmDialog.getEnsureButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                                MessageHelper.getInstance(activity).clear();
                            }
                        });
                        confirmDialog.show();
                        return;
                    }
                    LoginManager.getInstance().showWaitingDialog();
                    // The claim request runs on a plain new thread. A null result maps to the
                    // failure text, code 0 to the success text, and any other code to the server
                    // message.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            
                            ResultInfo result = RequestClient.getInstance(activity).requestGiftBagItemReceive(goodsRebate);
                            LoginManager.getInstance().cancelWaitingDialog();
                            String message;
                            if (result != null) {
                                if (result.code == 0) {
                                    message = "领取成功！";
                                } else {
                                    message = result.message;
                                }
                            }else {
                                message = "领取失败！";
                            }
                            //领取之后需要操作两步，1--调用领取接口，2--调用列表接口。
                            callback.loadRebateInfo();
                            RebateListAdapter.this.showMessage(message);
                        }
                    }).start();
                }
            });
        }else if (goodsRebate.getItemCount() == 2) {
            // Count 2 gets the done background; the listener is cleared because a recycled row may
            // still carry one from a claimable item.
            actionBtn.setText(goodsRebate.getItemExtra());
            actionBtn.setBackground(bindBackground);
            actionBtn.setOnClickListener(null);
        }else {
            // Any other count gets the red-bag background and, again, no click action.
            actionBtn.setBackground(mRedBagBackground);
            actionBtn.setText(goodsRebate.getItemExtra());
            actionBtn.setOnClickListener(null);
        }
        return item;
    }


    /**
     * Can be called from any thread because the toast is posted to the UI thread; does nothing
     * when activity is null.
     */
    public void showMessage(final String message) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
