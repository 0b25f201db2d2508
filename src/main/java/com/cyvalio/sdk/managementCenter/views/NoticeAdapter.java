/*
 * Binds a list of NoticeInfo records to ListView rows, showing each notice's content text and
 * making a row click open either a message dialog or a web dialog. getView inflates or reuses a
 * row layout, fills its text and picks the click behaviour from the notice's fields. The last
 * bound row's views are kept in fields, so getNameView returns the text view of whichever row
 * getView handled most recently. A nested AsyncTask downloads a bitmap through AssetBundleCache,
 * stores it in the adapter's cache and sets it on an ImageView only if the view's tag still
 * matches.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.NoticeInfo;
import com.cyvalio.sdk.core.util2.AssetBundleCache;

import java.util.List;

public class NoticeAdapter extends BaseAdapter{

    private Activity activity;
    private List<NoticeInfo> notices;
    private NoticeAdapter adapter;
    /**
     * Overwritten on every getView call, so these point at the views of the most recently bound
     * row, not at any fixed position.
     */
    private TextView nameView;
    private RelativeLayout itemLayout;

    private LruCache<String, Bitmap> bitmapCache;
    private NoticeDialog dialog;
    public NoticeAdapter(Activity activity,List<NoticeInfo> notices) {
        this.activity = activity;
        this.notices = notices;
        adapter = this;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return notices == null ? 0 : notices.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this has no null guard; position must lie within 0..size-1.
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a notice only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is cast straight to RelativeLayout, relying on every row coming from
        // the same layout inflated below.
        RelativeLayout itemView = (RelativeLayout) convertView;
        if (itemView == null){
            itemView = (RelativeLayout) LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "mqaw_mc_notice_list_view"),null);
        }
        LayoutInflater.from(activity);
        // A new cache is built on each bind; sizeOf makes its limit count bitmap bytes rather than
        // entries.
        bitmapCache = new LruCache<String, Bitmap>(100){
            @Override
            public int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        NoticeInfo noticeInfo = notices.get(position);
        itemLayout = (RelativeLayout) itemView.findViewById(ResUtil.getId(activity, "mqaw_item_notice_layout"));
        nameView = (TextView) itemView.findViewById(ResUtil.getId(activity, "mqaw_item_notice_name"));
        // Text is set only for non-empty content, so a recycled row whose notice has empty content
        // keeps the text of the notice it showed before.
        if (!StringUtils.isEmpty(noticeInfo.getContent())){
            nameView.setText(noticeInfo.getContent());
        }
        // Extra info takes precedence over the URL: the text shows in a message dialog, the URL
        // in the web dialog; one with neither has its click listener cleared.
        if (!StringUtils.isEmpty(noticeInfo.getExtraInfo())){
            String extraInfo = noticeInfo.getExtraInfo();
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(extraInfo)){
                        dialog = new NoticeDialog(activity,extraInfo);
                        dialog.show();
                    }
                }
            });
        }else if (!StringUtils.isEmpty(noticeInfo.getNoticeUrl())){
            String noticeUrl = noticeInfo.getNoticeUrl();
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the login package's NoticeDialog, a different class from the
                    // imported one, and it is given the URL.
                    new com.cyvalio.sdk.login.views.NoticeDialog(activity,noticeUrl).show();

                }
            });
        }else {
            // Because convertView is reused, clearing the listener keeps a recycled row from still
            // opening the previous notice's dialog.
            itemLayout.setOnClickListener(null);
        }

        return itemView;
    }

    /**
     * Returns the text view from the latest getView call, or null before any row has been bound.
     */
    public TextView getNameView() {
        return nameView;
    }

    /**
     * Loads one image off the UI thread; the tag given here identifies which request the ImageView
     * is waiting for.
     */
    public class ImageLoadTask extends AsyncTask<String, Void, Bitmap>{
        private ImageView imageView;
        private String tag;
        public ImageLoadTask(ImageView imageView, String tag) {
            this.imageView = imageView;
            this.tag = tag;
        }

        @Override
        public Bitmap doInBackground(String... params) {

            Bitmap result = null;
            try {
                result = AssetBundleCache.downloadBitmap(params[0]);
                if(result != null){
                    // params[0] is both the image URL and the cache key; bitmapCache is assigned
                    // only in getView, so a row must have been bound before this runs.
                    bitmapCache.put(params[0], result);
                }
            } catch (Exception e) {
                // Any failure is logged and leaves result null, so onPostExecute can receive null.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A recycled ImageView may have been given a new tag while the download ran, so the
            // bitmap is applied only if the tag still matches; getTag must be non-null here.
            if (imageView.getTag().equals(tag)){
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
