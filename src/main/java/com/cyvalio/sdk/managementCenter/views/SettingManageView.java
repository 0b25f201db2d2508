/*
 * Shows a settings dialog with two switches. The float switch flips GlobalConfig.enabled and, when
 * a FloatBall instance exists, shows or hides it at once. The Tap switch sets
 * SubConstant.TAP_APP_SWITCH, saves it through SdkBaseInfo and passes it to TapBridge. Both
 * switches start from the current static values, and the Tap row is shown only when TapBridge
 * reports support for the activity.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.sub.SubConstant;
import com.cyvalio.sdk.core.bridge.TapBridge;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.StorageKeys;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.floatball.FloatBall;
import com.cyvalio.sdk.v2.view.QGTitleBar;
import com.cyvalio.sdk.v2.widget.dialog.BaseDialog;
import com.cyvalio.sdk.v2.widget.textview.supertextview.SuperTextView;

public class SettingManageView extends BaseDialog {
	
	public SuperTextView tapSwitchItem;
	
	public SuperTextView floatSwitchItem;
	
	public QGTitleBar titleBar;
	
	public Activity activity;

	public SettingManageView(Activity context) {
		super(context, ResUtil.getLayoutId(context, "mqaw_mc_setting_manage_view"));
		this.activity = context;
		initViews();
	}
	
	
	private void initViews(){
		titleBar = (QGTitleBar) findViewById(getResId("R.id.mqaw_title_bar"));
		// The back arrow dismisses the dialog, and the close icon is hidden, leaving back as the
		// title bar's exit.
		titleBar.addBackListener(new QGTitleBar.OnBackListener() {
			@Override
			public void onBack() {
				dismiss();
			}
		});
		titleBar.hideCloseIcon();

		tapSwitchItem = (SuperTextView) findViewById(ResUtil.getId(activity,"mqaw_mc_setting_tap_switch_layout"));
		floatSwitchItem = (SuperTextView) findViewById(ResUtil.getId(activity,"mqaw_mc_setting_float_switch_layout"));
		// The checked state is set before the listener is registered, so loading the initial value
		// does not trigger the listener.
		floatSwitchItem.setSwitchIsChecked(GlobalConfig.enabled);
		floatSwitchItem.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// The float switch is kept only in the in-memory GlobalConfig.enabled and
					// stored nowhere; the ball follows it at once.
					GlobalConfig.enabled = true;
					if (FloatBall.instance != null) FloatBall.instance.attachToWindow();
				}else{
					GlobalConfig.enabled = false;
					if (FloatBall.instance != null) FloatBall.instance.hideFromWindow();
				}
			}
		});

		tapSwitchItem.setSwitchIsChecked(SubConstant.TAP_APP_SWITCH);
		tapSwitchItem.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					SubConstant.TAP_APP_SWITCH = true;
				}else{
					SubConstant.TAP_APP_SWITCH = false;
				}
				// Saved as the text "true" or "false" under tapAppSwitchKey.
				SdkBaseInfo.putString(activity, StorageKeys.tapAppSwitchKey, SubConstant.TAP_APP_SWITCH + "");
				TapBridge.getInstance().setTapConnectVisible(SubConstant.TAP_APP_SWITCH);
			}
		});

		// An unsupported device hides the row, but the static switch value is left as it was.
		if(TapBridge.getInstance().isSupport(activity)){
			tapSwitchItem.setVisibility(View.VISIBLE);
		}else {
			tapSwitchItem.setVisibility(View.GONE);
		}

	}



}
