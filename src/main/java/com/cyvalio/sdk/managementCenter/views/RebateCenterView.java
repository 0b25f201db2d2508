/*
 * Shows the rebate gift-bag page inside the management center. The constructor inflates the
 * layout, fills in the role name, server and level from GameRoleInfo, and starts one background
 * request for the gift-bag center. When the result arrives, the three description views are filled
 * or hidden, and the first ChargeList entry drives the level label, the list adapter and the rule
 * dialog. Attaching and detaching toggle the title bar only when the host is a
 * ManagementCenterActivity. Detaching also asks the GiftBagView2 callback to reload its red-bag
 * value.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ChargeList;
import com.cyvalio.sdk.core.account.GiftBagCenter;
import com.cyvalio.sdk.core.account.GiftBagItem;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.login.views.NoticeDialog;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 红利中心view
 *
 */
public class RebateCenterView extends BaseLayout {
	
	/**
	 * Built when the request result arrives, so it stays null until then and getAdapter can return
	 * null.
	 */
	private RebateListAdapter rebateAdapter;
	
	public LinearLayout unusedLayout;
	
	public TextView activityRuleView;
	
	public TextView levelBagView,rechargeBagView,powerBagView;
	
	public TextView descOneView,descTwoView,descThreeView;
	
	public Activity activity;
	
	public ListView rebateListView;
	
	/**
	 * Stays null when the host is some other PageHost; both window callbacks check for that before
	 * touching the title bar.
	 */
	private ManagementCenterActivity managementActivity = null;
	
	private TextView unusedRoleNameView,unusedTextView;
	
	/**
	 * May be null; when set, it is told to reload its red-bag value each time this view leaves the
	 * window.
	 */
	private GiftBagView2 callback;

	public RebateCenterView(Activity activity,PageHost host,GiftBagView2 netCallback) {
		super(activity, ResUtil.getLayoutId(activity, "mqaw_mc_rebate_center_view"));
		this.activity = activity;
		if(host instanceof ManagementCenterActivity){
			this.managementActivity = (ManagementCenterActivity)host;
		}
		this.callback = netCallback;
		// initViews looks up children of the layout inflated by super and starts the request, so
		// it runs after the fields it reads are set.
		initViews();
	}

	/**
	 * 根据ListView的项设置ListView的高度
	 */
	private void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() == 0) {
			return;
		}
		View listItem = listAdapter.getView(0, null, listView);
		// Zero for both specs is MeasureSpec.UNSPECIFIED, so the row reports its natural height
		// with no parent limit.
		listItem.measure(0, 0); 
		int totalHeight = listItem.getMeasuredHeight()*listAdapter.getCount();
		// Replaces the list's layout params with full width and the summed height plus 50.
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight+50));
	}

	
	
	/**
	 * The request runs off the UI thread in doInBackground, and onPostExecute applies the result
	 * to the views. A null result leaves every view as inflated.
	 */
	public void loadRebateInfo() {
		new AsyncCallback<GiftBagCenter>() {

			@Override
			public Activity getActivity() {
				return activity;
			}

			@Override
			public GiftBagCenter doInBackground() {
				return RequestClient.getInstance(activity).requestGiftBagCenter();
			}

			@Override
			public void onPostExecute(GiftBagCenter result) {
				if(result!=null){
					//活动说明
					if(StringUtils.isEmpty(result.getActivityDescOne())){
						descOneView.setVisibility(View.GONE);
					}else{
						descOneView.setText(Html.fromHtml(result.getActivityDescOne()));
					}
					if(StringUtils.isEmpty(result.getActivityDescTwo())){
						descTwoView.setVisibility(View.GONE);
					}else{
						descTwoView.setText(Html.fromHtml(result.getActivityDescTwo()));
					}
					if(StringUtils.isEmpty(result.getActivityDescThree())){
						descThreeView.setVisibility(View.GONE);
					}else{
						descThreeView.setText(Html.fromHtml(result.getActivityDescThree()));
					}
					
					//红利
					List<ChargeList> rebackBags = result.getItems();
					// Only the first ChargeList is used. With no items, the level label, the list
					// and the rule click all stay as inflated.
					if(rebackBags!=null&&rebackBags.size()>0){
						ChargeList chargeList = rebackBags.get(0);
						//等级
						levelBagView.setVisibility(View.VISIBLE);
						levelBagView.setText(chargeList.getGiftBagName());
						ArrayList<GiftBagItem> rebackBagList = chargeList.getGiftBags();
						rebateAdapter = new RebateListAdapter(activity, rebackBagList,RebateCenterView.this);
						rebateListView.setAdapter(rebateAdapter);
						// Called after setAdapter because the height is computed from the
						// adapter's rows.
						setListViewHeight(rebateListView);
						final String activityRules = result.getActivityRules();
						// The click listener is attached only for non-empty rules, so otherwise
						// tapping the rule view does nothing.
						if(!StringUtils.isEmpty(activityRules)){
							activityRuleView.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									new NoticeDialog(activity, activityRules).show();
								}
							});
						}
					}
				}
			}

			@Override
			public void onCancelled() {
				
			}
		}.execute();
	}

	@Override
	public void onAttachedToWindow() {
		if(managementActivity!=null){
			managementActivity.showTitleBar(true);
			managementActivity.setTitleDesc(View.VISIBLE, ResourceUtils.getStringById(getContext(), ResUtil.getStringId(activity, "mqaw_m_gift_bag")));
		}
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		if(managementActivity!=null){
			managementActivity.showTitleBar(false);
			managementActivity.showMenuItems(8, 0);
		}
		super.onDetachedFromWindow();
		// Runs after super has detached, so the callback reloads once this page is gone.
		if(callback!=null){
			callback.loadRedBagValue();
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	


	private void initViews() {
		rebateListView = (ListView) findViewById(ResUtil.getId(activity, "mqaw_rebate_list_view"));
		TextView rebateListDataLoading = (TextView) findViewById(ResUtil.getId(activity, "mqaw_rebate_list_data_loading"));
		rebateListDataLoading.setVisibility(View.GONE);
		rebateListView.setVisibility(View.VISIBLE);
		
		TextView roleNameView = (TextView) findViewById(ResUtil.getId(activity, "mqaw_rebate_info_role_name"));
		TextView serverNameLevelView = (TextView) findViewById(ResUtil.getId(activity, "mqaw_rebate_info_server_name_level"));
		roleNameView.setText(GameRoleInfo.getRoleName(activity));
		serverNameLevelView.setText(GameRoleInfo.getServerId(activity)+" "+GameRoleInfo.getRoleLevel(activity)+"级");
		activityRuleView = (TextView) findViewById(ResUtil.getId(activity, "mqaw_rebate_activity_rule"));
		//活动介绍
		descOneView = (TextView) findViewById(ResUtil.getId(activity, "mqaw_rebate_desc_one"));
		descTwoView = (TextView) findViewById(ResUtil.getId(activity, "mqaw_rebate_desc_two"));
		descThreeView = (TextView) findViewById(ResUtil.getId(activity, "mqaw_rebate_desc_three"));
		
		levelBagView = (TextView) findViewById(ResUtil.getId(activity,"mqaw_rebate_level_bag"));
		rechargeBagView = (TextView) findViewById(ResUtil.getId(activity,"mqaw_rebate_recharge_bag"));
		powerBagView = (TextView) findViewById(ResUtil.getId(activity,"mqaw_rebate_power_bag"));
		
		loadRebateInfo();
	}



	/**
	 * Swaps the stored adapter only; the ListView keeps whatever adapter it was given.
	 */
	public static RebateListAdapter setAdapter(RebateCenterView dialog, RebateListAdapter rebateAdapter) {
		dialog.rebateAdapter = rebateAdapter;
		return rebateAdapter;
	}
	
	public static RebateListAdapter getAdapter(RebateCenterView dialog){
		return dialog.rebateAdapter;
	}
	
	/**
	 * Lets outside code re-measure the list after its rows change.
	 */
	public static void refreshListHeight(RebateCenterView dialog,ListView lv){
		dialog.setListViewHeight(lv);
	}
}
