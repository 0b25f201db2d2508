/*
 * Shows a wallet page with a balance, three coupon status tabs and a coupon list, all filled from
 * one background request. The constructor binds the views and loads tab 0 straight away. Each tab
 * click, and a successful exchange in ExchangeCodeDialog, calls loadCoupons again with a tab index
 * that is sent as the request status. When the response arrives, loadCoupons colours the chosen
 * tab red, sets the balance, shows or hides the help icon depending on whether a message came
 * back, and rebuilds the list adapter. While a ManagementCenterActivity hosts the view, attaching
 * shows its title bar and detaching hides it.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.account.ActivityCouponResp;
import com.cyvalio.sdk.core.views.CouponListAdapter;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;

import java.util.List;

public class CouponView extends BaseLayout {

    /**
     * 卡券列表
     */
    public ListView couponListView;
    /**
     * 余额
     */
    public TextView moneyValue;
    /**
     * 兑换码
     */
    public TextView exchangeCodeButton;
    /**
     * 待使用
     */
    public TextView notUsedTab;
    /**
     * 已使用
     */
    public TextView usedTab;
    /**
     * 已过期
     */
    public TextView overdueTab;
    public TextView balanceLabel;
    /**
     * 加载提示文本
     */
    public TextView loadingText;

    /**
     * Hidden after a load whose response has no message. Otherwise it opens a NoticeDialog with
     * that message; its click listener is replaced on each such load.
     */
    private RelativeLayout helpIconContainer;
    public LinearLayout mainLayout;
    private LinearLayout middleLayout;
    public Activity activity;
    /**
     * Stays null when the host is not a ManagementCenterActivity, and every title bar and menu
     * call checks for that.
     */
    private ManagementCenterActivity managementCenter = null;
    /**
     * Replaced by a new adapter on every load that returns at least one coupon.
     */
    private CouponListAdapter couponAdapter;
    /**
     * Handed to ExchangeCodeDialog so a successful exchange can reload the list. It is assigned
     * after initViews, but it is only read inside a click handler, which runs after the
     * constructor has finished.
     */
    private CouponView selfView;

    public CouponView(Activity activity, PageHost host) {
        // The layout is looked up by resource name through ResUtil, so it must exist in the host
        // app's resources under that name.
        super(activity, ResUtil.getLayoutId(activity, "mqaw_mc_mbag_view"));

        this.activity = activity;
        if (host instanceof ManagementCenterActivity) {
            this.managementCenter = (ManagementCenterActivity) host;
        }
        // initViews also starts the first coupon request, so the fields it binds must all be set
        // before any response arrives.
        this.initViews();
        selfView = this;
    }

    /**
     * 重置列表view的高度
     */
    private void setListViewHeight(ListView listView) {
        // 获取ListView的适配器
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter or no rows the height is left as it was, so a list emptied by a later
        // load keeps the height set by an earlier one.
        if (listAdapter == null || listAdapter.getCount() == 0) {
            return;
        }
        // 获取单个列表项的高度
        View listItem = listAdapter.getView(0, null, listView);
        // Measuring with zero specs (unspecified) gives the first row's natural height, and every
        // row is assumed to share it.
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight();
        // 计算ListView的总高度
        LinearLayout.LayoutParams params = null;
        int count = listAdapter.getCount();
        // With rows 100 px tall, 5 coupons give 100*5 + 100*2 = 700 px, and 2 coupons give 100*2 +
        // 50 = 250 px.
        if (count > 3) {
            params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, totalHeight * count + totalHeight * 2);
        } else if (count <= 3) {
            params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, totalHeight * count + 50);
        }
        listView.setLayoutParams(params);
    }

    @Override
    public void onAttachedToWindow() {
        if (this.managementCenter != null) {
            // The title text is resolved from a string resource name through ResUtil and
            // ResourceUtils.
            this.managementCenter.showTitleBar(true);
            this.managementCenter.setTitleDesc(0, ResourceUtils.getStringById(this.getContext(), ResUtil.getStringId(activity, "mqaw_m_title_wallet")));
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.managementCenter != null) {
            this.managementCenter.showTitleBar(false);
            // Hides the host's menu items on leaving this page.
            managementCenter.showMenuItems(GONE,0);
        }
        super.onDetachedFromWindow();
    }


    public void setListViewPos(int pos) {
        // Called with 0 after each non-empty load so the new list starts at its top.
        couponListView.smoothScrollToPosition(pos);
    }

    private void initViews() {
        this.couponListView = this.findViewById(ResUtil.getId(activity, "mqaw_coupon_list_view"));

        // Stays visible until the first response arrives. onPostExecute hides it whatever the
        // result.
        loadingText = this.findViewById(ResUtil.getId(activity, "mqaw_coupon_list_data_loading"));
        loadingText.setText("正在加载，请稍后");
        loadingText.setVisibility(View.VISIBLE);
        couponListView.setVisibility(View.VISIBLE);

        middleLayout = (LinearLayout) this.findViewById(ResUtil.getId(activity, "mqaw_id_activity_mbag_middle_layout"));
        // The middle section is hidden whenever the global sequence value is 0.
        if(GlobalConfig.sequence ==0){
            middleLayout.setVisibility(View.GONE);
        }

        moneyValue = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_mbag_money_value"));

        notUsedTab = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_coupon_not_used"));
        usedTab = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_coupon_used"));
        overdueTab = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_coupon_overdue"));

        // The anonymous listener set on the next line replaces this one, so tab clicks go to
        // loadCoupons and not to onClick. The same applies to the other two tabs and the exchange
        // button.
        notUsedTab.setOnClickListener(this);
        notUsedTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tab indices are 0 for not used, 1 for used and 2 for expired, matching the
                // colour branches in loadCoupons.
                loadCoupons(0);
            }
        });

        usedTab.setOnClickListener(this);
        usedTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadCoupons(1);
            }
        });

        overdueTab.setOnClickListener(this);
        overdueTab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadCoupons(2);
            }
        });

        exchangeCodeButton = (TextView) this.findViewById(ResUtil.getId(activity, "mqaw_exchange_code"));
        exchangeCodeButton.setOnClickListener(this);
        exchangeCodeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens in mode 1 with an empty default code. Passing this view lets the dialog
                // reload tab 0 after a successful exchange.
                ExchangeCodeDialog dialog = new ExchangeCodeDialog(activity, 1, "", selfView);
                dialog.show();

            }
        });

        this.helpIconContainer = this.findViewById(ResUtil.getId(activity, "mqaw_mbag_wenhao_img_container"));
        // Until a response with a message replaces it, this listener calls the empty onClick
        // below.
        helpIconContainer.setOnClickListener(this);

        this.loadCoupons(0);

    }


    /**
     * Requests the coupons for one tab and redraws balance, tab colours, help icon and list from
     * the response. Each call starts a new request, and the views end up showing whichever
     * response is applied last.
     */
    public void loadCoupons(final int tabType) {
        final ActivityCoupon coupon = new ActivityCoupon();
        // The tab index is sent as a string status; for example, tab 1 becomes "1".
        coupon.setStatus("" + tabType);

        new AsyncCallback<ActivityCouponResp>() {


            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public ActivityCouponResp doInBackground() {
                return RequestClient.getInstance(activity).requestActivityCouponList(coupon);

            }


            @Override
            public void onPostExecute(ActivityCouponResp result) {
                // Hidden even when the result is null. In that case the balance, tab colours and
                // list keep their previous state.
                loadingText.setVisibility(View.GONE);

                if (result != null) {
                    moneyValue.setText(result.getBalance());

                    if (tabType == 0) {
                        notUsedTab.setTextColor(getResources().getColor(ResUtil.getColorId(activity, "mqaw_red")));
                        usedTab.setTextColor(getResources().getColor(ResUtil.getColorId(activity, "mqaw_black")));
                        overdueTab.setTextColor(getResources().getColor(ResUtil.getColorId(activity, "mqaw_black")));
                    } else if (tabType == 1) {
                        notUsedTab.setTextColor(getResources().getColor(ResUtil.getColorId(activity, "mqaw_black")));
                        usedTab.setTextColor(getResources().getColor(ResUtil.getColorId(activity, "mqaw_red")));
                        overdueTab.setTextColor(getResources().getColor(ResUtil.getColorId(activity, "mqaw_black")));
                    } else {
                        notUsedTab.setTextColor(getResources().getColor(ResUtil.getColorId(activity, "mqaw_black")));
                        usedTab.setTextColor(getResources().getColor(ResUtil.getColorId(activity, "mqaw_black")));
                        overdueTab.setTextColor(getResources().getColor(ResUtil.getColorId(activity, "mqaw_red")));
                    }


                    final String message = result.getMessage();
                    if (!StringUtils.isEmpty(message)) {
                        helpIconContainer.setVisibility(View.VISIBLE);
                        helpIconContainer.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // message is final and already known to be non-empty here, so this
                                // check always passes.
                                if (!StringUtils.isEmpty(message)) {
                                    NoticeDialog dialog = new NoticeDialog(activity,
                                            message);
                                    dialog.show();
                                }
                            }
                        });
                    } else {
                        helpIconContainer.setVisibility(View.GONE);
                    }

                    List<ActivityCoupon> coupons = result.getActivityCoupons();
                    // A null or empty list clears the adapter without calling setListViewHeight.
                    if (coupons != null && coupons.size() > 0) {
                        // The adapter gets this view as well as the coupon data.
                        couponAdapter = new CouponListAdapter(activity, coupons, CouponView.this);
                        couponListView.setAdapter(couponAdapter);
                        setListViewHeight(couponListView);
                        setListViewPos(0);
                    } else {
                        couponListView.setAdapter(null);
                    }



                }
            }


            // Nothing runs on cancel, so the loading text stays visible if the first load is
            // cancelled.
            @Override
            public void onCancelled() {


            }
        }.execute();


    }

    /**
     * Only receives clicks from the help icon, and only before a load with a message replaces that
     * listener.
     */
    @Override
    public void onClick(View v) {

    }

}
