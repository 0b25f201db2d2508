/*
 * Shows a dialog for unbinding the phone from the current account, either by typing the phone
 * number and an SMS code or through one-key authorization started when the dialog is shown. The
 * constructor builds the views and wires listeners that keep the underlines, clear icons,
 * send-code button and submit button in step with the two inputs. Clicks go to sendVerifyCode or
 * unbind. unbind checks the session account and the chosen path's inputs, then runs the request on
 * an AsyncCallback while a waiting dialog is up. On success it notifies the callback, deletes the
 * stored account, may queue one-key tip and login windows and store the bound account, then
 * dismisses the dialog.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.captcha.VcodeSender;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.BindInfoResp;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.callback2.ResultCallback;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.params.AccountConstants;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.response.BindPhoneRequest;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.window.WindowRequest;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.login.utils.OneKeyLoginManager;
import com.cyvalio.sdk.login.views.OnekeyLoginDialog;
import com.cyvalio.sdk.login.views.OnekeyTipsDialog;
import com.cyvalio.sdk.v2.view.QGEditText;
import com.cyvalio.sdk.v2.view.QGTitleBar;
import com.cyvalio.sdk.v2.widget.dialog.BaseDialog;
import com.cyvalio.sdk.window.FloatWindowManager;
import com.cyvalio.sdk.window.WindowType;

/**
 * 申请解绑界面
 * 
 * 
 */
public class PhoneUnbindDialog extends BaseDialog {

	public QGTitleBar titleBar;//标题栏
	private Button submitButton;// 提交按钮
	private Button sendCodeButton;// 发送验证码按钮
    private QGEditText  phoneEdit;
    private QGEditText  codeEdit;
    private TextView phoneClearView;
	private TextView codeClearView;
	private Button phoneLine;//手机号底线
	private Button codeLine;//验证码底线
	/**
	 * Filled from the phone input just before sendVerifyCode runs; sendVerifyCode validates and
	 * sends this field, not its phone argument.
	 */
	private String phoneNumber;		// 手机号码
	private Activity activity;
	
	/**
	 * Receives ResultCallback.SUCCESS with the value 2 after a successful unbind; when null, no
	 * one is notified.
	 */
	private ResultCallback unbindCallback;
	
	public static final int UNBIND_REQUEST_CODE = 753951;
	private static final int COUNTDOWN_SECONDS = 60;
	private String savedPhone;
	private String lastError = "";
    /**
     * Holds the most recent unbind request; each call to unbind that passes validation replaces it
     * with a new task.
     */
    public AsyncCallback<BindPhoneRequest> unbindTask = null;// 解绑任务
    /**
     * When not null, it is cancelled, with interruption allowed, once an unbind succeeds.
     */
    public AsyncTask<String, Integer, Integer> pendingTask = null;
    public String token;
    private TextView hintView = null;
    public String statusText;
    public static boolean inProgress = false;
    
	/**
	 * initViews must run before restoreSavedPhone, because restoreSavedPhone writes into
	 * phoneEdit.
	 */
	public PhoneUnbindDialog(Activity context,ResultCallback mUnbindCallback) {
		 super(context, ResUtil.getLayoutId(context, "mqaw_fragment_phone_unbind"));
		 this.activity = context;
		 this.unbindCallback = mUnbindCallback;
		 initViews();
		 restoreSavedPhone();
	}
	/**
	 * Looks up each child view by resource name and attaches the listeners; anything that touches
	 * phoneEdit or the buttons depends on this having run.
	 */
	private void initViews(){
		 titleBar =  (QGTitleBar) findViewById(getResId("R.id.mqaw_title_bar"));
         phoneEdit = (QGEditText) findViewById(getResId("R.id.mqaw_phone_unbind_num"));
         codeEdit = (QGEditText) findViewById(getResId("R.id.mqaw_phone_unbind_identify"));
         sendCodeButton = (Button) findViewById(getResId("R.id.mqaw_phone_unbind_identify_button"));
         phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
         codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
 		//设置输入最大长度
 		InputFilter[] numberInput = new InputFilter[1];
 		// Eleven characters is also the exact length at which the send-code button becomes enabled
 		// in the text listener below.
 		numberInput[0] = new LengthFilter(11);
 		phoneEdit.setFilters(numberInput);
 		InputFilter[] codeInput = new InputFilter[1];
 		// The verification code is capped at 6 characters. Its content is checked later by
 		// InputValidator.validateVerifyCode.
 		codeInput[0] = new LengthFilter(6);
 		codeEdit.setFilters(codeInput);
 		 submitButton = (Button) findViewById(getResId("R.id.mqaw_phone_unbind_submit"));
 		 sendCodeButton.setOnClickListener(onClickListener);
		 submitButton.setOnClickListener(onClickListener);
		 phoneClearView = (TextView)findViewById(getResId("R.id.mqaw_ed_title_pNum"));
		 codeClearView = (TextView)findViewById(getResId("R.id.mqaw_ed_title_pCode"));
         phoneLine = (Button)findViewById(getResId("R.id.mqaw_line_pNum"));
         codeLine = (Button)findViewById(getResId("R.id.mqaw_line_pCode"));
         //标题栏回调事件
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
		 //绑定手机号
        String mPhone = Session.getNickname(activity);
        // A stored nickname longer than ten characters, for example an 11-digit number, is treated
        // as the bound phone: it fills the field, which is then made read-only with its clear icon
        // hidden.
        if (!StringUtils.isEmpty(mPhone) && mPhone.length() > 10) {
            phoneEdit.setText(mPhone);
            phoneEdit.getEt().setFocusableInTouchMode(false);//不能获得点击事件
            phoneEdit.getEt().setKeyListener(null);
            phoneEdit.getEt().setFocusable(false);//不能获得焦点
            phoneEdit.getClose().setVisibility(View.GONE);
        }
		//手机号输入框文本监听事件
        phoneEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The underline lights up for any text, but send-code is enabled only at exactly
                // 11 characters, so a 10-character entry keeps it disabled.
                if (phoneEdit.getText().length() > 0) {
                    phoneLine.setEnabled(true);
                }else{
                    phoneLine.setEnabled(false);
                }
                if(phoneEdit.getText().length() == 11){
                    sendCodeButton.setEnabled(true);
                }else{
                    sendCodeButton.setEnabled(false);
                }
                refreshSubmit();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear icon follows the text length on every change, independent of focus.
                phoneClearView.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
		 //设置监听事件
		 phoneEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean focus) {
            	// Losing focus always hides the clear icon and dims the underline; gaining focus
            	// restores them only when there is text.
            	if (!focus) {
                    phoneClearView.setVisibility(View.GONE);
                    phoneLine.setEnabled(false);
                } else if (phoneEdit.getText().length() > 0) {
                    phoneClearView.setVisibility(View.VISIBLE);
                    phoneLine.setEnabled(true);
                }	
            }
        });
		//验证码输入框文本监听事件
         codeEdit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the phone field, except there is no send-code button to update;
                // submit is still refreshed.
                if (codeEdit.getText().length() > 0) {
                    codeLine.setEnabled(true);
                }else{
                    codeLine.setEnabled(false);
                }
                refreshSubmit();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                codeClearView.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
		//设置监听事件
         codeEdit.addFocusChangeListener(new QGEditText.OnFocusChangeListener() {
            @Override
            public void onFocusChange(boolean focus) {
            	if (!focus) {
                    codeClearView.setVisibility(View.GONE);
                    codeLine.setEnabled(false);
                } else if (codeEdit.getText().length() > 0) {
                    codeClearView.setVisibility(View.VISIBLE);
                    codeLine.setEnabled(true);
                }	
            }
        });
	}
	@Override
	public void show() {
		// After the dialog appears, one-key authorization starts with an unbind button label. On
		// success the returned openId is passed as the phone and the result as user info, so
		// unbind takes its one-key path; errors and failures are ignored and leave the manual form
		// usable.
		super.show();
		OneKeyLoginManager.getInstance().authorizeWithButtonText(activity,"一键解绑", new LoginListener2() {
			@Override
			public void onSuccess(LoginResult result) {
				ThirdUserInfo userInfo = new ThirdUserInfo(result.loginType.getCode(), result.openId, result.nickname, result.avatar, result.token, result.account, result.sessionKey, result.extra);
				unbind(userInfo.getOpenId(), null, LoginType.MOBILE_ONE_KEY, userInfo);
			}

			@Override
			public void onError(String warning) {

			}

			@Override
			public void onFailed(String msg) {

			}
		});
	}

	/**
	 * 还原用户已绑定定手机号，并作校验
	 */
	private void restoreSavedPhone() {
		// Runs after initViews, so the text listeners are already attached when the phone text is
		// set here.
		String mPhone = Session.getNickname(activity);
		if (!StringUtils.isEmpty(mPhone) && mPhone.length() > 10) {
			phoneEdit.setText(mPhone);
			phoneEdit.getEt().setFocusableInTouchMode(false);
			phoneEdit.getEt().setKeyListener(null);
			phoneEdit.getEt().setFocusable(false);
			phoneEdit.getClose().setVisibility(View.GONE);
		}
	}

	/**
	 * 根据文本变化，刷新提交按钮的可用状态
	 */
	private void refreshSubmit() {
		// Submit only needs both fields to be non-empty; format checks on phone and code happen
		// later in unbind.
		if(phoneEdit.getText().length()>0&&codeEdit.getText().length()>0){
			submitButton.setEnabled(true);
		}else{
			submitButton.setEnabled(false);
		}
	}
	
	/**
	 * 
	 * 根据传递过来的按钮 和手机号发送验证码
	 * 
	 * @param mSendCodeButton
	 *            发送验证码按钮
	 * @param mPhoneNumber
	 *            手机号码
	 */
	public void sendVerifyCode(Button mSendCodeButton,String mPhoneNumber) {
		// Uses the session account and the phoneNumber field. An invalid number shows the
		// validator's message and sends nothing; otherwise VcodeSender receives the button along
		// with the fixed argument "1".
		String accountId = Session.getAccount(getContext());
		String mobile = phoneNumber;
		String validateString = InputValidator.validatePhone(mobile, getContext());
		if(!InputValidator.RESULT_OK.equals(validateString)){
			showToast(validateString);
			return;
		}
		VcodeSender vcodeSender = new VcodeSender();
		vcodeSender.requestCaptcha(activity,accountId,mobile,"1", mSendCodeButton);
		
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClicks(int id) {
		// 点击获取验证码
		if (id == sendCodeButton.getId()) {
			// Stored trimmed in the field because sendVerifyCode reads the field rather than its
			// argument.
			phoneNumber = phoneEdit.getText().trim();
			sendVerifyCode(sendCodeButton,phoneNumber);
		}
		// 点击提交修改
		if (id == submitButton.getId()) {
			// The manual path passes no user info, so unbind checks the phone and code instead.
			String phone = phoneEdit.getText().trim();
			String code = codeEdit.getText().trim();
			unbind(phone, code, LoginType.MOBILE, null);
		}
	}

	/**
	 * 提交修改
	 * 
	 * @param phone
	 *            电话号码
	 * @param code
	 *            验证码
	 */
	private void unbind(final String phone, final String code, final LoginType loginType, final ThirdUserInfo userInfo) {

		// 校验账号
		 final String account = Session.getAccount(getContext());
		// Every path requires the session account to pass SDK login validation; if it fails, a
		// toast is shown and no request is made.
		String messageString = InputValidator.validateLoginInput(LoginType.SDK, account, getContext(), null);
		if (!messageString.equals(InputValidator.RESULT_OK)) {
			showToast(messageString);
			return;
		}
		// MOBILE checks the phone and then the code, stopping at the first failure; any other
		// type, here MOBILE_ONE_KEY, needs user info with a non-empty token.
		if (LoginType.MOBILE.equals(loginType)) {
			// 校验手机号
			messageString = InputValidator.validatePhone(phone, getContext());
			if (!messageString.equals(InputValidator.RESULT_OK)) {
				showToast(messageString);
				return;
			}
			// 校验验证码
			messageString = InputValidator.validateVerifyCode(code, getContext());
			if (!messageString.equals(InputValidator.RESULT_OK)) {
				showToast(messageString);
				return;
			}
		} else {
			//一键登录校验
			if(userInfo == null || TextUtils.isEmpty(userInfo.getToken())){
				showToast("一键解绑失败，请重新尝试");
				return;
			}
		}
		unbindTask = new AsyncCallback<BindPhoneRequest>() {

			@Override
			public Activity getActivity() {
				return activity;
			}

			@Override
			public BindPhoneRequest doInBackground() {
				// 请求解绑接口
				BindPhoneRequest resultInfo = RequestClient.getInstance(PhoneUnbindDialog.this.getContext()).requestBindUnbindPhone(account, phone, code, 2, loginType.getCode(), userInfo);
				return resultInfo;
			}

			@Override
			public void onPostExecute(BindPhoneRequest result) {
				// The waiting dialog shown after execute is closed first, whatever the outcome.
				LoginManager.getInstance().cancelWaitingDialog();
				if (result != null) {
					// Code 0 is success; any other code shows the server message only when it is
					// non-empty, and a null result shows the network-error string.
					if (result.code == 0) {
						// 解绑成功
						if (pendingTask != null) {
			                pendingTask.cancel(true);
			            }
						showToast(ResourceUtils.getStringById(activity,ResUtil.getStringId(activity, "mqaw_unbind_success_title")));
						//回调方法
						if(unbindCallback != null){
							unbindCallback.onResult(ResultCallback.SUCCESS, 2);
						}
						//清空账号
						AccountDatabase accountDatabase = new AccountDatabase(activity.getBaseContext());
						// Deletes the stored entry keyed by the phone argument, which on the
						// one-key path is the openId.
						accountDatabase.deleteAccount(phone);
						//解绑成功后的绑定信息处理
						BindInfoResp bindInfoResp = result.bindInfo;
						if(bindInfoResp != null){
							//当用户已经绑定过一键登录号，则需做提示与登录
							if(!StringUtils.isEmpty(bindInfoResp.bindId) && !StringUtils.isEmpty(bindInfoResp.bindAccount) && !StringUtils.isEmpty(bindInfoResp.bindToken)){
								//判断用户是需要从一键登录切换到正常登录
 								if("1".equals(bindInfoResp.bindToken)){
 									String bindId = bindInfoResp.bindId;
 									String bindAccount = bindInfoResp.bindAccount;
 										//用户绑定提示弹窗
 										OnekeyTipsDialog  onekeyTipsDialog = new OnekeyTipsDialog(activity);
 										WindowRequest onekeyTipsRequest = new WindowRequest(new WindowRequest.NormalRequestBuilder()
 												.setView(onekeyTipsDialog)
 												.setType(WindowType.DIALOG)
 												.setCancelable(true)
 												.setTag("OneKeyTipsDialog"));

 										OnekeyLoginDialog onekeyLoginDialog = new OnekeyLoginDialog(activity,bindId,bindAccount);
 										WindowRequest onekeyLoginRequest = new WindowRequest(new WindowRequest.NormalRequestBuilder()
 												.setView(onekeyLoginDialog)
 												.setType(WindowType.DIALOG)
 												.setCancelable(true)
 												.setTag("oneKeyDialog"));
 										
 										// The tips window is added before the login window, then
 										// show is called once for both.
 										FloatWindowManager.getInstance().addWindow(onekeyTipsRequest);
 										FloatWindowManager.getInstance().addWindow(onekeyLoginRequest);
 										FloatWindowManager.getInstance().show();
 										
 										//添加用户
 	 									AccountDatabase.RequestParams params = new AccountDatabase.RequestParams();
 	 									params.userType = AccountConstants.DEFAULT_TYPE;
 	 									params.userId = bindId;
 	 									params.userName = bindAccount;
 	 									// The account is stored with an empty password and with
 	 									// the default type.
 	 									params.userPassword = "";//密码 默认为空
 	 									params.status = Session.getStatus(activity.getBaseContext());
 	 									params.appKey = GlobalConfig.appKey;
 	 									params.lastLoginTime = System.currentTimeMillis();
 	 									params.isFastReg = Session.getLoginTimes(activity);
	 		 								 // An entry already present is updated rather than
	 		 								 // inserted again.
	 		 								 if (!accountDatabase.isAccountPresent2(params)) {
		 		 									accountDatabase.insertAccount(params);
		 		 								 }else{
		 											 //如果存在则更新
		 											 accountDatabase.updateAccount(params);
		 		 								 }
		 								}
 								}
						 }
						
						// Dismissal happens only on success; after any failure the dialog stays
						// open so the user can retry.
						PhoneUnbindDialog.this.dismiss();
					}else{
						//服务器返回错误信息
						String message = result.message;
						if (message != null && !"".equals(message)) {
							showToast(result.message);
						}
					}					
				} else {
					showToast(ResourceUtils.getStringById(PhoneUnbindDialog.this.getContext(),ResUtil.getStringId(activity, "mqaw_netwrok_error")));
				}
			}

			@Override
			public void onCancelled() {
			}
		};
		// The task starts before the waiting dialog is shown; onPostExecute cancels that dialog.
		unbindTask.execute();
		LoginManager.getInstance().showWaitingDialog();
	}
}
