/*
 * Shows the gift bag page. Construction starts loadGiftBags, which requests the list through
 * RequestClient. A non-empty list installs a new GiftBagAdapter and sizes the ListView to fit
 * every row; otherwise 暂无礼包 is shown in place of the list. GiftBagAdapter calls loadGiftBags again
 * after a successful claim, so each claim rebuilds the adapter. When the host is a
 * ManagementCenterActivity, attaching the page shows its title bar and menu items and detaching
 * hides them.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ActivityGiftBagResp;
import com.cyvalio.sdk.core.account.ActivityGiftBag;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;

import java.util.List;

/**
 * 礼包
 */
public class GiftBagView extends BaseLayout {

    //礼包列表容器
    public LinearLayout listContainer;
    public ListView listView;
    public TextView loadingView;
    public TextView hintView;
    public Activity activity;
    /**
     * Stays null when the page host is not a ManagementCenterActivity; every use of it is guarded.
     */
    private ManagementCenterActivity host = null;
    private GiftBagAdapter giftAdapter;
    /**
     * Same as this, for use inside the anonymous callback in loadGiftBags, where this refers to
     * the callback.
     */
    private GiftBagView self;

    public GiftBagView(Activity context, PageHost host) {
        super(context, ResUtil.getLayoutId(context, "mqaw_mc_activity_gift_bag_view"));
        this.activity = context;
        if (host instanceof ManagementCenterActivity) {
            this.host = (ManagementCenterActivity) host;
        }
        this.self = this;
        // initViews starts the first load, so the request goes out as soon as the page is
        // constructed.
        initViews();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttachedToWindow() {
        if (host != null) {
            host.showTitleBar(true);
            // The first argument is a visibility: 0 equals View.VISIBLE, matching View.GONE in
            // onDetachedFromWindow.
            host.showMenuItems(0, 7);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (host != null) {
            host.showTitleBar(false);
            host.showMenuItems(View.GONE, 7);
        }
        super.onDetachedFromWindow();
    }

    private void initViews() {
        listView = (ListView) findViewById(ResUtil.getId(activity, "mqaw_gift_bag_list_view"));
        loadingView = (TextView) findViewById(ResUtil.getId(activity, "mqaw_gift_bag_list_data_loading"));
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setText("正在加载，请稍后");
        listView.setVisibility(View.VISIBLE);
        this.loadGiftBags();
    }

    public void loadGiftBags() {
        new AsyncCallback<ActivityGiftBagResp>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public ActivityGiftBagResp doInBackground() {
                return RequestClient.getInstance(activity).requestActivityGiftBagList();
            }

            @Override
            public void onPostExecute(final ActivityGiftBagResp result) {
                // A null response leaves the page as it was, so on the first load the loading text
                // stays.
                if (result != null) {
                    List<ActivityGiftBag> gifts = result.getGiftBags();
                    if (gifts != null && gifts.size() > 0) {
                        giftAdapter = new GiftBagAdapter(activity, self, gifts);
                        loadingView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(giftAdapter);
                        // The height is set after setAdapter because setListViewHeight reads the
                        // adapter back from the ListView.
                        setListViewHeight(listView);
                    } else {
                        // Clearing the adapter also drops the rows of an earlier load, for example
                        // when the refresh after a claim returns no gifts.
                        listView.setAdapter(null);
                        listView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.setText("暂无礼包");
                    }
                }
            }

            @Override
            public void onCancelled() {
            }
        }.execute();
    }

    private void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null || listAdapter.getCount() == 0) {
            return; // 如果没有数据，则不需要设置高度
        }

        // 以第一项的高度作为每一项的高度
        View listItem = listAdapter.getView(0, null, listView);
        // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height with no
        // width constraint.
        listItem.measure(0, 0);
        int listItemHeight = listItem.getMeasuredHeight();

        // 按项数计算总高度
        int totalHeight = listItemHeight * listAdapter.getCount();

        // 设置ListView的新高度
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight + 50));
    }
}
