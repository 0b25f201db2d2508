/*
 * Page that fetches the notice list from the server and shows it in a ListView backed by
 * NoticeAdapter, or a text message when the list is empty. The constructor inflates the layout,
 * finds the list and loading views and starts loading at once, so the request runs as soon as the
 * page is built. When hosted by ManagementCenterActivity it shows the title bar and the first menu
 * item on attach and hides them on detach. Once data arrives, the list's height is fixed to cover
 * all of its rows.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.NoticeInfo;
import com.cyvalio.sdk.core.account.NoticeReq;
import com.cyvalio.sdk.core.account.NoticeResp;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;

import java.util.List;

public class NoticeView extends BaseLayout {
    public Activity activity;
    public ListView listView;
    public TextView loadingView;
    private NoticeAdapter noticeAdapter;
    public LinearLayout container;
    public TextView titleView;

    /**
     * Stays null when the page host is not a ManagementCenterActivity, and the attach and detach
     * hooks then leave the title bar alone.
     */
    private ManagementCenterActivity host = null;
    public NoticeView(Activity context, PageHost host) {
        super(context, ResUtil.getLayoutId(context, "mqaw_mc_notice_view"));
        this.activity = context;

        if(host instanceof ManagementCenterActivity){
            this.host = (ManagementCenterActivity) host;
        }
        initViews();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttachedToWindow() {
        if(host != null) {
            host.showTitleBar(true);
            host.showMenuItems(View.VISIBLE, View.GONE);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if(host != null) {
            host.showTitleBar(false);
            host.showMenuItems(View.GONE, View.GONE);
        }
        super.onDetachedFromWindow();
    }

    private void initViews() {
        listView = (ListView) findViewById(ResUtil.getId(activity, "mqaw_notice_list_view"));
        loadingView = (TextView) findViewById(ResUtil.getId(activity, "mqaw_notice_list_data_loading"));
        // The loading text starts hidden; it is shown later only to carry the empty-list message.
        loadingView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);

        loadNotices();
    }

    /**
     * Estimates the list height from the first row alone: row 0 is measured, multiplied by the row
     * count, and 50 pixels are added. For example a 120 px row and 5 notices give 600 + 50 = 650
     * px. The new params are LinearLayout ones, so the list's parent is expected to be a
     * LinearLayout.
     */
    private void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if(adapter == null || adapter.getCount() == 0) return;

        int height = 0;
        View v = adapter.getView(0, null, listView);
        // measure(0, 0) passes UNSPECIFIED specs in both directions, letting the row take its
        // natural height.
        v.measure(0, 0);
        height = v.getMeasuredHeight();
        int count = adapter.getCount();
        height *= count;

        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + 50);
        listView.setLayoutParams(layoutParams);
    }

    public void loadNotices() {
        new AsyncCallback<NoticeResp>() {
            @Override
            public Activity getActivity() {
                return activity;
            }
            @Override
            public NoticeResp doInBackground() {
                NoticeReq request = new NoticeReq();
                // Runs in the background through AsyncCallback; a null response is handled in
                // onPostExecute.
                return RequestClient.getInstance(activity).requestNoticeList(request);
            }

            @Override
            public void onPostExecute(NoticeResp noticeResp) {
                // A null response leaves the views as they are: the list stays visible with no
                // adapter and no message.
                if(noticeResp != null){
                    List<NoticeInfo> notices = noticeResp.getNotices();
                    if (notices != null && notices.size() > 0){
                        listView.setVisibility(VISIBLE);
                        noticeAdapter = new NoticeAdapter(activity,notices);
                        listView.setAdapter(noticeAdapter);
                        // The height is computed after setAdapter because setListViewHeight reads
                        // the adapter back from the list.
                        setListViewHeight(listView);
                    }else {
                        // Null or empty notice list: the adapter is removed, the list hidden, and
                        // the loading text reused to show the no-messages text.
                        listView.setAdapter(null);
                        listView.setVisibility(GONE);
                        loadingView.setText("暂无消息");
                        loadingView.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onCancelled() {
            }

        }.execute();

    }

}
