/*
 * Lets the logged-in user unbind their phone. The username and phone fields are filled from
 * Session and locked; the user asks for a code, types it, and submit sends the unbind request in
 * the background. The submit, cancel and code buttons all route through onClick, which checks
 * AppInfoUtils.allowRequest before sending either request. On success the view pops itself and
 * pushes either a BindPhoneView, when opened to change the bound phone, or a ResultView; failures
 * show a toast. The handler updates the code button's countdown text from MSG_COUNTDOWN messages
 * and restores the button when the count reaches "0".
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.captcha.VcodeSender;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.response.BindPhoneRequest;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util.AppInfoUtils;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.view.ResultView;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;

/**
 * 解绑手机号
 *
 */
public class UnbindPhoneView extends BaseLayout {


	/** 验证码重发的间隔时间 */
	private static final int COUNTDOWN_SECONDS = 60;
	
	/** Handler消息的what评定 - 开始倒计时 */
	public static final int MSG_COUNTDOWN = 753951;

	/** 用户名 */
	public EditText usernameEdit;
	
	/** 输入手机号 */
	public EditText phoneEdit;
	
	/** 确定，取消按钮 */
	public Button submitButton, cancelButton;
	
	/** 获取验证码第二步，输入验证码编辑框 */
	public EditText codeEdit; // 验证码
	
	/** 随机码 */
	public ImageView captchaImage;
	
	/** 重新获取验证码按钮 */
	public Button getCodeButton;
	
	/** 解绑手机号请求 */
	public AsyncCallback<ResultInfo> unbindTask;
	
	/** 开始执行异步任务 -  验证码倒计时任务 */
	public AsyncTask<String, Integer, Integer> countdownTask = null;
	
	/** 代表通过更换绑定按钮进入 */
	public boolean isChangeUnbind = false;
	
	/** 是否已从窗口分离 */
	public static boolean isDetached = false;
	
	/**
	 * Shown only when the view is opened to change the bound phone.
	 */
	public LinearLayout changeDisableLayout;
	
	public TextView changeDisableMsg;
	
	public Context context;
	
	public PageHost viewHost;
	
	public Activity activity = null;

	public UnbindPhoneView(Context context,PageHost shost,boolean changeUnbind) {
		super(context, ResUtil.getLayoutId(context, "mqaw_unbind_phone_view"));
		this.context = context;
		this.isChangeUnbind = changeUnbind;
		viewHost = shost;
		// The host must be a ManagementCenterActivity; any other PageHost makes this cast throw.
		activity = (ManagementCenterActivity)shost;
		initViews();
	}

	/**
	 * Created with the no-argument constructor, so messages are handled on the thread that built
	 * the view. msg.obj must be non-null, because its text is the seconds left. For example, 42
	 * shows "42" followed by the re-send resource string, and "0" restores the button.
	 */
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == MSG_COUNTDOWN) {
				String second = msg.obj.toString();
				if ("0".equals(second)) { // 倒计时结束，状态复原
					restoreVerifyButton();
					return;
				}
				if(getCodeButton!=null)
					getCodeButton.setText(second + ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_get_vcode_again")));
			} else {
				super.handleMessage(msg);
			}
		}

	};

	/**
	 * Static entry point for restoring the code button of a given view.
	 */
	public static void resetVerifyButton(UnbindPhoneView view) {
		view.restoreVerifyButton();
	}

	/**
	 * 提交按钮
	 */
	private void submitUnbind() {
			// 判断非空
			final String username = usernameEdit.getText().toString().trim();
			// Each check returns InputValidator.RESULT_OK or a message to show. Checks stop at the
			// first failure, in the order username, phone, code.
			String errMsgUsername = InputValidator.validateLoginInput(LoginType.SDK, username, getContext(), null);
			if (!errMsgUsername.equals(InputValidator.RESULT_OK)){
				viewHost.showToastMsg(errMsgUsername);
				return;
			}
				
			// Read before the checks and captured by the background task below, so the values sent
			// are the ones validated.
			String phone = phoneEdit.getText().toString().trim();
			String vcode = codeEdit.getText().toString().trim();
			// 判断非空
			String errMsgPhone = InputValidator.validatePhone(phone, getContext());
			if (!errMsgPhone.equals(InputValidator.RESULT_OK)){
				viewHost.showToastMsg(errMsgPhone);
				return;
			}
				
			
			String errMsgVcode = InputValidator.validateVerifyCode(vcode, getContext());
			if (!errMsgVcode.equals(InputValidator.RESULT_OK)){
				viewHost.showToastMsg(errMsgVcode);
				return;
			}
			
			unbindTask = new AsyncCallback<ResultInfo>() {

				@Override
				public Activity getActivity() {
					return activity;
				}

				@Override
				public ResultInfo doInBackground() {
					// Runs off the UI thread, sending the validated username, phone and code.
					return RequestClient.getInstance(getContext()).requestBindUnbindPhone(
							username, phone, vcode, 2, LoginType.MOBILE.getCode(),null);
				}

				@Override
				public void onPostExecute(ResultInfo result) {
					// Dismissed before the result is inspected, so the dialog closes on success,
					// error and network failure alike.
					viewHost.cancelWaitingDialog();
					if (result != null) {
						// The result is expected to be a BindPhoneRequest; code 0 means the unbind
						// succeeded.
						BindPhoneRequest response = (BindPhoneRequest) result;
						if (response.code == 0) {
							// 执行返回
							if (countdownTask != null) {
								// Any running countdown task is cancelled, with interruption,
								// before the view leaves the stack.
								countdownTask.cancel(true);
							}
							// Each branch pops this view before pushing the next one, so the new
							// page replaces it. BindPhoneView receives the username and the old
							// phone.
							if (isChangeUnbind) { // 从更换绑定手机进入
								// 弹出该界面
								viewHost.popViewFromStack();
								//提示解绑成功
								viewHost.showToastMsg("解绑成功");
								//跳入绑定界面
								viewHost.pushViewToStack(new BindPhoneView(getContext(), viewHost, true, username, phone));
							} else { //否则跳入成功界面
								
								// 弹出该界面
								viewHost.popViewFromStack();
								// 跳入成功界面
								viewHost.pushViewToStack(new ResultView(getContext(), viewHost, ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_unbind_success_title")), username, phone));
							}
						} else {
							// 弹出提示消息
							if (response.message != null && !"".equals(response.message)) {
								// A failure code with an empty or null message shows no toast.
								viewHost.showToastMsg(response.message);
							}
						}
					} else {
						// 弹出网络异常消息
						viewHost.showToastMsg(ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_netwrok_error")));
					}
				}

				@Override
				public void onCancelled() {
				}
			};
			unbindTask.execute();

		// Shown after the task starts; it is dismissed in onPostExecute or setLoading.
		viewHost.showWaitingDialog();

	}
	
	/**
	 * 恢复重新获取验证状态
	 */
	private void restoreVerifyButton() {
		// Undoes startCountdown: re-enables the button, clears its selected state and puts back
		// the default text.
		getCodeButton.setEnabled(true);
		getCodeButton.setSelected(false);
		getCodeButton.setText(ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_vcode_submit_bt")));
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		//确认按钮
		submitButton = (Button) findViewById(ResUtil.getId(context, "mqaw_unbind_submit_btn"));
		submitButton.setOnClickListener(this);
		//取消按钮
		cancelButton = (Button) findViewById(ResUtil.getId(context, "mqaw_unbind_cancel_btn"));
		cancelButton.setOnClickListener(this);
		//重新获取验证码
		getCodeButton = (Button) findViewById(ResUtil.getId(context, "mqaw_get_verfiy_code_bt"));
		getCodeButton.setOnClickListener(this);
		getCodeButton.setEnabled(true);
		getCodeButton.setSelected(false);
		//用户名
		usernameEdit = (EditText) findViewById(ResUtil.getId(context, "mqaw_unbind_username_et"));
		// Both fields come from Session and are disabled, so the validation on submit and on code
		// request checks these stored values.
		usernameEdit.setText(Session.getAccount(context));
		usernameEdit.setEnabled(false);
		//手机号码
		phoneEdit = (EditText) findViewById(ResUtil.getId(context, "mqaw_unbind_phonenumber_et"));
		phoneEdit.setText(Session.getNickname(context));
		phoneEdit.setEnabled(false);
		//验证码图片
		captchaImage = (ImageView) findViewById(ResUtil.getId(context, "mqaw_unbind_vcode_img"));
		//验证码
		codeEdit = (EditText) findViewById(ResUtil.getId(context, "mqaw_unbind_code_et"));
		// The captcha image's selected state mirrors whether the code field has focus.
		codeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					captchaImage.setSelected(true);
				} else {
					captchaImage.setSelected(false);
				}
				
			}
		});
		
		//更换绑定手机号时获取不到验证码的提示
		changeDisableLayout = (LinearLayout) findViewById(ResUtil.getId(context, "mqaw_change_unbind_dis_layout"));
		changeDisableMsg = (TextView) findViewById(ResUtil.getId(context, "mqaw_change_unbind_dis_msg"));
		if(isChangeUnbind) {
			// 是从更换绑定手机进入
			changeDisableLayout.setVisibility(View.VISIBLE);
			String msg = ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_change_unbind_info"));
			// Every "x" in the resource string is replaced by the bound phone taken from
			// Session.getNickname.
			changeDisableMsg.setText(msg.replace("x", Session.getNickname(context)));
		} else {
			changeDisableLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAttachedToWindow() {
		isDetached = false;
		viewHost.showTitleBar(true);
		viewHost.setTitleDesc(View.VISIBLE, ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_unbind_title")));
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// IDs are looked up through ResUtil on each click and compared with the clicked view's id.
		if (viewId == ResUtil.getId(context, "mqaw_unbind_submit_btn")) {
			if (AppInfoUtils.allowRequest()) { 
				submitUnbind();
			}
		} else if (viewId == ResUtil.getId(context, "mqaw_get_verfiy_code_bt")) {
			if (AppInfoUtils.allowRequest()) { 	
				String username = usernameEdit.getText().toString().trim();
				String errMsgUsername = InputValidator.validateLoginInput(LoginType.SDK, username, getContext(), null);
				if (!errMsgUsername.equals(InputValidator.RESULT_OK)){
					viewHost.showToastMsg(errMsgUsername);
					return;
				}
					
				String phone = phoneEdit.getText().toString().trim();
				String errMsgPhone = InputValidator.validatePhone(phone, getContext());
				// The code is requested only when both checks pass. The code button is passed to
				// VcodeSender along with the "1" argument.
				if (errMsgPhone.equals(InputValidator.RESULT_OK)) { //验证信息无误时请求验证码 
					VcodeSender vcodeSender = new VcodeSender();
					vcodeSender.requestCaptcha(activity, username, phone,
							"1", getCodeButton);
					
				} else {
					viewHost.showToastMsg(errMsgPhone);
				}
			}
		} else if (viewId == ResUtil.getId(context, "mqaw_unbind_cancel_btn")) {
			// Cancel stops any countdown task, then pops this view, asking the host to update the
			// content below.
			if (countdownTask != null) {
				countdownTask.cancel(true);
			}
			viewHost.popViewFromStackWithUpdatedContent();
		}
		
	}
	
	@Override
	public void onDetachedFromWindow() {
		// isDetached is static, so it reflects the most recent attach or detach of any instance.
		isDetached = true;
		viewHost.showTitleBar(false);
		viewHost.setTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
		
	}
	
	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		// Disables and selects the button, showing 60 followed by the re-send string, for example
		// "60" plus that text; restoreVerifyButton reverses all three.
		getCodeButton.setEnabled(false);
		getCodeButton.setSelected(true);
		getCodeButton.setText(COUNTDOWN_SECONDS
				+ ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_get_vcode_again")));
	}

	@Override
	public void setLoading(boolean loading) {
		// Passes the loading flag to unbindTask.cancel, and dismisses the waiting dialog either
		// way.
		if (this.unbindTask != null) {
			unbindTask.cancel(loading);
		}
		viewHost.cancelWaitingDialog();
	}
}
