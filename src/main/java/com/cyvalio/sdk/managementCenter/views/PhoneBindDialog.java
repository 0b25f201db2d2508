/*
 * Dialog that binds a mobile number to the current account, either through a typed number and SMS
 * verification code or through one-key authorization started when the dialog is shown. Text and
 * focus listeners keep the underline views, floating titles, code button and submit button in step
 * with the two fields: the code button needs exactly 11 characters and submit needs both fields
 * non-empty. Both paths end in doBind, which validates input, sends the bind request in the
 * background and shows a waiting dialog until the reply. On success it shows a toast, reports
 * SUCCESS to the ResultCallback and dismisses itself.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.captcha.VcodeSender;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.response.BindPhoneRequest;
import com.cyvalio.sdk.core.callback2.ResultCallback;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.login.utils.OneKeyLoginManager;
import com.cyvalio.sdk.v2.view.QGEditText;
import com.cyvalio.sdk.v2.view.QGTitleBar;
import com.cyvalio.sdk.v2.widget.dialog.BaseDialog;

/**
 * 手机绑定 dialog
 */
public class PhoneBindDialog extends BaseDialog {

	private Activity activity;

	public QGTitleBar titleBar;
	private QGEditText phoneEdit;
	private QGEditText codeEdit;
	private Button codeButton;
	private Button submitButton;
	/**
	 * Set from the phone field when the code button is tapped; sendCaptcha validates and sends to
	 * this value.
	 */
	private String phone;
	private String cachedCode;
	private static final int COUNTDOWN_SECONDS = 60;
	private TextView phoneTitle;
	private TextView codeTitle;
	private Button phoneLine;
	private Button codeLine;

	public final static int BIND_REQUEST_CODE = 753951;

	private ResultCallback resultListener;
	private String pendingMessage = "";

	public PhoneBindDialog(Activity context, ResultCallback listener) {
		super(context, ResUtil.getLayoutId(context, "mqaw_fragment_phone_bind"));

		this.activity = context;
		this.resultListener = listener;
		initViews();
	}

	private void initViews() {
		titleBar = (QGTitleBar) findViewById(getResId("R.id.mqaw_title_bar"));


		phoneEdit = (QGEditText) findViewById(getResId("R.id.mqaw_phone_bind_num"));
		codeEdit = (QGEditText) findViewById(getResId("R.id.mqaw_phone_bind_identify"));
		codeButton = (Button) findViewById(getResId("R.id.mqaw_phone_bind_identify_button"));
		submitButton = (Button) findViewById(getResId("R.id.mqaw_phone_bind_submit"));
		phoneLine = (Button) findViewById(getResId("R.id.mqaw_line_phone"));
		codeLine = (Button) findViewById(getResId("R.id.mqaw_line_code"));

		phoneTitle = (TextView) findViewById(getResId("R.id.mqaw_ed_title_phone"));
		codeTitle = (TextView) findViewById(getResId("R.id.mqaw_ed_title_code"));

		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The 11-character limit matches the length the code button waits for; verification codes
		// are capped at 6.
		phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		phoneEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
			@Override
			public void afterTextChanged(Editable editable) {
				// A line view is enabled only while its field holds text, marking the field as
				// filled.
				if (phoneEdit.getText().length() > 0){
					phoneLine.setEnabled(true);
				}else {
					phoneLine.setEnabled(false);
				}
				// Only exactly 11 characters enable the code button; for example 10 digits leaves
				// it disabled.
				if (phoneEdit.getText().length() == 11){
					codeButton.setEnabled(true);
				}else {
					codeButton.setEnabled(false);
				}

				// Re-evaluated on each change in either field, since submit depends on both.
				updateSubmitState();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				phoneTitle.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});

		phoneEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
			@Override
			public void onFocusChange(boolean hasFocus) {
				// Losing focus hides the floating title and line even if text remains; regaining
				// focus restores them only when the field has text.
				if (!hasFocus){
					phoneTitle.setVisibility(View.GONE);
					phoneLine.setEnabled(false);
				}else {
					if (phoneEdit.getText().length() > 0){
						phoneTitle.setVisibility(View.VISIBLE);
						phoneLine.setEnabled(true);
					}
				}
			}
		});

		codeEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
			@Override
			public void afterTextChanged(Editable editable) {
				if (codeEdit.getText().length() > 0){
					codeLine.setEnabled(true);
				}else {
					codeLine.setEnabled(false);
				}

				updateSubmitState();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				codeTitle.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});

		codeEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
			@Override
			public void onFocusChange(boolean hasFocus) {
				if (!hasFocus){
					codeTitle.setVisibility(View.GONE);
					codeLine.setEnabled(false);
				}else {
					if (codeEdit.getText().length() > 0){
						codeTitle.setVisibility(View.VISIBLE);
						codeLine.setEnabled(true);
					}
				}
			}
		});
		titleBar.addBackListener(new QGTitleBar.OnBackListener() {
			@Override
			public void onBack() {
				dismiss();
			}
		});

		titleBar.addCloseListener(new QGTitleBar.OnCloseListener() {
			@Override
			public void onClose() {
				dismiss();
			}
		});


		// Both buttons share the inherited onClickListener, and onClicks tells them apart by view
		// id.
		codeButton.setOnClickListener(onClickListener);
		submitButton.setOnClickListener(onClickListener);
	}

	private void updateSubmitState() {
		// Only checks that both fields are non-empty; format checks happen later in doBind.
		if (phoneEdit.getText().length() > 0 &&
				codeEdit.getText().length() > 0) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	@Override
	public void onClicks(int viewid) {
		if (viewid == codeButton.getId()) {
			// The trimmed number is stored in the phone field because sendCaptcha validates and
			// sends this.phone, not its own phone parameter.
			phone = phoneEdit.getText().trim();
			sendCaptcha(codeButton, phone);
		}
		if (viewid == submitButton.getId()) {
			// On the SMS path the phone goes in as bindToken and the typed code as bindSecret,
			// with no third-party info.
			doBind(phoneEdit.getText().trim(), codeEdit.getText().trim(), LoginType.MOBILE, null);
		}
	}

	public void sendCaptcha(Button button, String phone) {
		String account = Session.getAccount(getContext());
		String s = InputValidator.validatePhone(this.phone, getContext());
		if (!InputValidator.RESULT_OK.equals(s)) {
			showToast(s);
			return;
		}
		final VcodeSender sender = new VcodeSender();
		sender.requestCaptcha(activity, account, this.phone, "1", button);
	}

	/**
	 * Receives the one-key authorization result; on success it packs the result fields into a
	 * ThirdUserInfo and binds with the open id as token and no secret. Cancel and failure do
	 * nothing, so the manual form stays usable.
	 */
	private LoginListener2 oneKeyListener = new LoginListener2() {
		@Override
		public void onSuccess(LoginResult loginResult) {
			ThirdUserInfo tuinfo = new ThirdUserInfo(loginResult.loginType.getCode(), loginResult.openId,
					loginResult.nickname, loginResult.avatar,
					loginResult.token, loginResult.account,
					loginResult.sessionKey, loginResult.extra);

			startBind(PhoneBindDialog.this,tuinfo.getOpenId(),null,LoginType.MOBILE_ONE_KEY,tuinfo);
		}

		@Override
		public void onCancel(String s) {
		}

		@Override
		public void onFailed(String s) {
		}
	};

	@Override
	public void show() {
		super.show();
		// One-key authorization starts each time the dialog is shown, alongside the manual form.
		OneKeyLoginManager.getInstance().authorizeWithButtonText(activity, "一键绑定", oneKeyListener);
	}

	public String bindToken;
	public String bindSecret;
	public AsyncCallback<ResultInfo> bindCallback = null;
	public AsyncTask<String, Integer, Integer> bindTask = null;
	public static boolean isBindPending = false;
	/**
	 * Checks run in order and any failure shows a toast and returns before a request is made:
	 * first the session account, then for MOBILE the phone and code formats; any other type needs
	 * a ThirdUserInfo with a non-empty token.
	 */
	private void doBind(String bindToken, String bindSecret, LoginType type,ThirdUserInfo tuinfo) {
		final String account = Session.getAccount(getContext());
		String msg = InputValidator.validateLoginInput(LoginType.SDK, account, getContext(), null);
		if (!msg.equals(InputValidator.RESULT_OK)) {
			showToast(msg);
			return;
		}

		if (LoginType.MOBILE.equals(type)) {
			msg = InputValidator.validatePhone(bindToken, getContext());//bindToken为phone
			if (!msg.equals(InputValidator.RESULT_OK)) {
				showToast(msg);
				return;
			}
			msg = InputValidator.validateVerifyCode(bindSecret, getContext());//bindSecret为验证码
			if (!msg.equals(InputValidator.RESULT_OK)) {
				showToast(msg);
				return;
			}
		} else if(tuinfo == null || TextUtils.isEmpty(tuinfo.getToken())){
			showToast("一键绑定失败，请重新尝试");
			return;
		}

		bindCallback = new AsyncCallback<ResultInfo>() {
			@Override
			public Activity getActivity() {
				return activity;
			}

			@Override
			public BindPhoneRequest doInBackground() {
				// Sends the account, token, secret, the constant 1 and the login type code; tuinfo
				// is null on the SMS path. The parameters used here shadow the public bindToken
				// and bindSecret fields, which this method does not write.
				return RequestClient.getInstance(getContext())
						.requestBindUnbindPhone(account, bindToken, bindSecret, 1, type.getCode(),tuinfo);
			}

			@Override
			public void onPostExecute(ResultInfo data) {
				// The waiting dialog is closed first so that every outcome, including a null
				// reply, clears it.
				LoginManager.getInstance().cancelWaitingDialog();
				if (data == null) {
					showToast(ResourceUtils.getStringById(getContext(), ResUtil.getStringId(activity, "mqaw_netwrok_error")));
				} else {
					// A non-zero code shows the server message when there is one; without a
					// message nothing is shown and the dialog stays open.
					ResultInfo info = (BindPhoneRequest) data;
					if (info.code == 0) {

						// On success any bindTask that has been set is cancelled before the result
						// is reported.
						if (bindTask != null) {
							bindTask.cancel(true);
						}

						showToast(ResourceUtils.getStringById(activity, ResUtil.getStringId(activity, "mqaw_directly_bind_phone_done")));
						if (resultListener != null) {
							resultListener.onResult(ResultCallback.SUCCESS, 1);
						}

						dismiss();
					} else if(info.message != null && !"".equals(info.message)) showToast(info.message);
				}
			}

			@Override
			public void onCancelled() {
			}
		};
		bindCallback.execute();

		// Shown right after execute, so the waiting dialog is on screen while the request runs and
		// onPostExecute closes it.
		LoginManager.getInstance().showWaitingDialog();
	}


	/**
	 * Static entry used by the one-key listener; it forwards to the private doBind of the given
	 * dialog.
	 */
	public static void startBind(PhoneBindDialog  pb,String bindToken, String bindSecret, LoginType type,ThirdUserInfo tuinfo){
		pb.doBind(bindToken,bindSecret,type,tuinfo);
	}
}
