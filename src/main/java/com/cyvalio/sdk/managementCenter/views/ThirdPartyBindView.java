/*
 * Shows the account-management page where the signed-in user links or unlinks Google, Facebook,
 * Huawei and QooApp accounts. The constructor inflates the layout, wires the four rows, shows a
 * loading dialog and starts ThirdAccountLoadTask. That task's result fills boundAccounts, keyed by
 * login-type code, and puts each bound nickname on its row before closing the dialog. A row click
 * then checks boundAccounts: a bound entry leads to a confirm dialog and an unbind request, and a
 * missing one leads to a provider sign-in whose success sends a bind request. sendBindRequest runs
 * the request through AsyncCallback and, on success, replaces this page with a ResultView on the
 * PageHost stack.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.ThirdUserInfoResp;
import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.core.channel.PayManager;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.response.BindPhoneRequest;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.util.NetworkUtils;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.view.ResultView;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.DialogAction;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog;
import com.cyvalio.sdk.v2.widget.textview.supertextview.SuperTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方账号信息绑定和解绑界面
 *
 */
public class ThirdPartyBindView extends
		BaseLayout {

	public Activity activity;
	
	public PageHost viewHost ;
	/**
	 * Holds the most recent bind or unbind task; each sendBindRequest call that passes the network
	 * check replaces it.
	 */
	public AsyncCallback<ResultInfo> requestTask = null;
	public ManagementCenterActivity managementActivity = null;
	/**
	 * Account read from Session at construction; sendBindRequest reads the session again instead
	 * of using this field.
	 */
	public String userId;
	public TextView statusView,hintView;
	public SuperTextView googleLayout;
	public SuperTextView facebookLayout;
	public SuperTextView huaweiLayout;
	public SuperTextView qooAppLayout;

	 /**
	  * Filled only by ThirdAccountLoadTask, so until its result arrives every provider counts as
	  * unbound and a click starts sign-in. If the same code comes back twice, the last entry wins.
	  */
	 private Map<Integer, ThirdUserInfo> boundAccounts = new HashMap<>();//登录类型-key,账号-value

	/**
	 * Shown by the constructor and dismissed at the end of ThirdAccountLoadTask.onPostExecute,
	 * whether the load returned data or not.
	 */
	public Dialog loadingDialog;


	/**
	 * viewHost must be a ManagementCenterActivity, because it is cast here and later returned as
	 * the bind task's activity; any other PageHost throws ClassCastException. initViews runs
	 * before the load task starts, because onPostExecute writes nickname text into the row views
	 * it finds.
	 */
	public ThirdPartyBindView(Activity activity, PageHost viewHost) {
		super(activity, ResUtil.getLayoutId(activity, "mqaw_mc_bind_third_manage_view"));
		this.activity = activity;
		this.viewHost = viewHost;
		managementActivity = (ManagementCenterActivity)viewHost;
		this.userId = Session.getAccount(activity);
		initViews();
		loadingDialog = DialogHelper.show(activity);
 		new ThirdAccountLoadTask().execute();

	}

	/**
	 * Static entry used by the dialog and sign-in callbacks. operType 2 unbinds and any other
	 * value binds, as sendBindRequest decides.
	 */
	public static void requestBind(ThirdPartyBindView view, int operType, String id, int type, String thumb, ThirdUserInfo userInfo) {
		view.sendBindRequest(operType, id, type, thumb, userInfo);
	}

	@Override
	public void onAttachedToWindow() {
		// The host title bar shows the bind-third title only while this page is attached;
		// onDetachedFromWindow hides it again and clears the text.
		this.viewHost.showTitleBar(true);
        this.viewHost.setTitleDesc(0,ResourceUtils.getStringById(this.getContext(), ResUtil.getStringId(activity, "mqaw_m_bind_third")));
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {

		this.viewHost.showTitleBar(false);
	    this.viewHost.setTitleDesc(View.GONE, "");
		super.onDetachedFromWindow();
	}

	/**
	 * Looks up the four provider rows by resource name and routes their clicks to this view's
	 * onClick. Google and Facebook keep their layout visibility. Huawei shows only when the
	 * manifest channel platform is exactly "huawei_hw", and QooApp only when it is "qoo_app_hw";
	 * both are hidden for any other or empty value.
	 */
	private void initViews() {
		
		Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
		int ori = mConfiguration.orientation; //获取屏幕方向	

		googleLayout = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_bind_google_layout"));
		facebookLayout = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_bind_facebook_layout"));
		huaweiLayout =  (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_bind_huawei_layout"));
		qooAppLayout = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_bind_qooapp_layout"));


		googleLayout.setOnClickListener(this);
		facebookLayout.setOnClickListener(this);
		huaweiLayout.setOnClickListener(this);
		qooAppLayout.setOnClickListener(this);

		if(!StringUtils.isEmpty(ManifestConfig.channelPlatform)&&"huawei_hw".equals(ManifestConfig.channelPlatform) && huaweiLayout != null){
			huaweiLayout.setVisibility(View.VISIBLE);//华为渠道，显示华为账号绑定
		}else{
			huaweiLayout.setVisibility(View.GONE);//非华为渠道，隐藏华为账号绑定
		}

		if(!StringUtils.isEmpty(ManifestConfig.channelPlatform)&&"qoo_app_hw".equals(ManifestConfig.channelPlatform) && qooAppLayout != null){
			qooAppLayout.setVisibility(View.VISIBLE);
		}else{qooAppLayout.setVisibility(View.GONE);//隐藏

		}


	}



	@Override
	public void onClick(View view) {
		// Rows are matched by resolving each id name again at click time. All four branches share
		// one shape and differ only in the LoginType, the string names and, for QooApp, how
		// sign-in starts.
		int vid = view.getId();

		if (vid == ResUtil.getId(activity, "mqaw_mc_bind_google_layout")) {//google

			// Uses the map filled by ThirdAccountLoadTask. For example, a load response containing
			// a Google entry sends this click to the unbind dialog instead of sign-in.
			if (this.boundAccounts.containsKey(LoginType.GOOGLE.getCode())) {//已绑定三方账号,弹窗解绑
				final ThirdUserInfo bound = this.boundAccounts.get(LoginType.GOOGLE.getCode());
				// The title is the unbind title string followed by the provider name. The content
				// is the confirm text, the provider name, a space, the stored nickname and a
				// question mark.
				String title = ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_unbind_sure_title")) + ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_google"));
				String content = ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_bind_sure_content")) + ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_google")) + " " + bound.getNickname() + "?";

				// With cancelable(false) only the buttons close the dialog. Only the positive
				// button sends a request; cancel just dismisses.
				new MaterialDialog.Builder(this.activity)
						.title(title)
						.content(content)
						.positiveText(ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_confirm")))
						.negativeText(ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_cancel")))
						.cancelable(false)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							// Unbind passes operType 2, the stored open id and provider code, an
							// empty thumb and no user info.
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								// 解绑三方谷歌账号
								requestBind(ThirdPartyBindView.this,2,bound.getOpenIdValue(),bound.getCode(),"",null);
							}
						})
						.show();
			} else {//没有绑定三方账号,拉起Google认证登陆
				LoginListener2 loginListener = new LoginListener2() {
					@Override
					public void onSuccess(LoginResult result) {
						// Builds the user from the sign-in result. The request below passes the
						// fixed GOOGLE code as type, while the built user keeps the code from
						// result.loginType.
						ThirdUserInfo user = new ThirdUserInfo(result.loginType.getCode(), result.openId, result.nickname,
								result.avatar, result.token, result.account, result.sessionKey, result.extra);
						requestBind(ThirdPartyBindView.this,1,user.getOpenIdValue(),LoginType.GOOGLE.getCode(),user.getAvatar(),user);

					}

					@Override
					public void onFailed(String message) {
						// Failure and cancel only toast the provider's message; nothing is sent
						// and boundAccounts stays unchanged.
						viewHost.showToastMsg(message);

					}

					@Override
					public void onCancel(String message) {
						viewHost.showToastMsg(message);
					}

				};
				// The sign-in outcome comes back through loginListener, which sends a bind request
				// (operType 1) on success.
				SignInActivity.start(this.activity, LoginType.GOOGLE, loginListener);
			}
		} else if (vid == ResUtil.getId(activity, "mqaw_mc_bind_facebook_layout")) {//facebook

			// Same flow as the Google branch, keyed by LoginType.FACEBOOK and the facebook
			// strings.
			if (this.boundAccounts.containsKey(LoginType.FACEBOOK.getCode())) {//已绑定三方账号,弹窗解绑
				final ThirdUserInfo bound = this.boundAccounts.get(LoginType.FACEBOOK.getCode());
				String title = ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_unbind_sure_title")) + ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_facebook"));
				String content = ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_bind_sure_content")) + ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_facebook")) + " " + bound.getNickname() + "?";

				new MaterialDialog.Builder(this.activity)
						.title(title)
						.content(content)
						.positiveText(ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_confirm")))
						.negativeText(ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_cancel")))
						.cancelable(false)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								// 解绑三方Facebook账号
								requestBind(ThirdPartyBindView.this,2,bound.getOpenIdValue(),bound.getCode(),"",null);
							}
						})
						.show();
			} else {//没有绑定三方账号,拉起Facebook认证登陆
				LoginListener2 loginListener = new LoginListener2() {
					@Override
					public void onSuccess(LoginResult result) {
						ThirdUserInfo user = new ThirdUserInfo(result.loginType.getCode(), result.openId, result.nickname,
								result.avatar, result.token, result.account, result.sessionKey, result.extra);
						requestBind(ThirdPartyBindView.this,1,user.getOpenIdValue(),LoginType.FACEBOOK.getCode(),user.getAvatar(),user);

					}

					@Override
					public void onFailed(String message) {
						viewHost.showToastMsg(message);

					}

					@Override
					public void onCancel(String message) {
						viewHost.showToastMsg(message);
					}

				};
				SignInActivity.start(this.activity, LoginType.FACEBOOK, loginListener);
			}

		}else if (vid == ResUtil.getId(activity, "mqaw_mc_bind_huawei_layout")) {//huawei

			// Same flow as the Google branch, keyed by LoginType.HUAWEI_HW; this row is reachable
			// only on the huawei_hw channel, where initViews shows it.
			if (this.boundAccounts.containsKey(LoginType.HUAWEI_HW.getCode())) {//已绑定三方账号,弹窗解绑
				final ThirdUserInfo bound = this.boundAccounts.get(LoginType.HUAWEI_HW.getCode());
				String title = ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_unbind_sure_title")) + ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_huawei"));
				String content = ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_bind_sure_content")) + ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_huawei")) + " " + bound.getNickname() + "?";

				new MaterialDialog.Builder(this.activity)
						.title(title)
						.content(content)
						.positiveText(ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_confirm")))
						.negativeText(ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_cancel")))
						.cancelable(false)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								// 解绑三方华为账号
								requestBind(ThirdPartyBindView.this,2,bound.getOpenIdValue(),bound.getCode(),"",null);
							}
						})
						.show();
			} else {//没有绑定三方账号,拉起华为认证登陆
				LoginListener2 loginListener = new LoginListener2() {
					@Override
					public void onSuccess(LoginResult result) {
						ThirdUserInfo user = new ThirdUserInfo(result.loginType.getCode(), result.openId, result.nickname,
								result.avatar, result.token, result.account, result.sessionKey, result.extra);
						requestBind(ThirdPartyBindView.this,1,user.getOpenIdValue(),LoginType.HUAWEI_HW.getCode(),user.getAvatar(),user);

					}

					@Override
					public void onFailed(String message) {
						viewHost.showToastMsg(message);

					}

					@Override
					public void onCancel(String message) {
						viewHost.showToastMsg(message);
					}

				};
				SignInActivity.start(this.activity, LoginType.HUAWEI_HW, loginListener);
			}

		}else if (vid == ResUtil.getId(activity, "mqaw_mc_bind_qooapp_layout")) {//qooapp

			// Same confirm-and-unbind flow as the other branches, keyed by LoginType.QOO_APP.
			if (this.boundAccounts.containsKey(LoginType.QOO_APP.getCode())) {//已绑定三方账号,弹窗解绑
				final ThirdUserInfo bound = this.boundAccounts.get(LoginType.QOO_APP.getCode());
				String title = ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_unbind_sure_title")) + ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_qooapp"));
				String content = ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_bind_sure_content")) + ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_m_bind_third_qooapp")) + " " + bound.getNickname() + "?";

				new MaterialDialog.Builder(this.activity)
						.title(title)
						.content(content)
						.positiveText(ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_confirm")))
						.negativeText(ResourceUtils.getStringById(this.activity, ResUtil.getStringId(activity, "mqaw_cancel")))
						.cancelable(false)
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								// 解绑三方QooApp账号
								requestBind(ThirdPartyBindView.this,2,bound.getOpenIdValue(),bound.getCode(),"",null);
							}
						})
						.show();
			} else {//没有绑定三方账号,拉起QooApp认证登陆
				LoginListener2 loginListener = new LoginListener2() {
					@Override
					public void onSuccess(LoginResult result) {
						ThirdUserInfo user = new ThirdUserInfo(result.loginType.getCode(), result.openId, result.nickname,
								result.avatar, result.token, result.account, result.sessionKey, result.extra);
						requestBind(ThirdPartyBindView.this,1,user.getOpenIdValue(),LoginType.QOO_APP.getCode(),user.getAvatar(),user);

					}

					@Override
					public void onFailed(String message) {
						viewHost.showToastMsg(message);

					}

					@Override
					public void onCancel(String message) {
						viewHost.showToastMsg(message);
					}

				};
				// QooApp sign-in goes through the channel that PayManager returns for QOO_APP, not
				// through SignInActivity. If no such channel exists, the click does nothing and no
				// message is shown.
				ThirdSdk paymentChannel = PayManager.getInstance().getChannel(LoginType.QOO_APP);
				if (null != paymentChannel) {
					paymentChannel.setLoginListener(loginListener);
					paymentChannel.login(this.activity, null);
				}

			}

		}
	}
	
	/**
	 * Sends one bind or unbind request for the current session account and shows the outcome. With
	 * no network it shows a toast and returns before any task or waiting dialog is created.
	 */
	private void sendBindRequest(final int operType,final String id, final int type, final String thumb, final ThirdUserInfo userInfo) {

		final String userId = Session.getAccount(activity);
		// The result page title is the unbind-success string when operType is 2 and the
		// bind-success string for any other value.
		String bindDesc = ResourceUtils.getStringById(this.getContext(), ResUtil.getStringId(activity, "mqaw_bind_success_title"));
		// 2 表示解绑，其余为绑定
		final String title = operType == 2?ResourceUtils.getStringById(this.getContext(), ResUtil.getStringId(activity, "mqaw_unbind_success_title")):bindDesc;
		
		if(!NetworkUtils.isNetworkConnected(this.getContext())){
			viewHost.showToastMsg(ResourceUtils.getStringById(this.getContext(), ResUtil.getStringId(activity
					, "mqaw_no_netwrok_connected")));
			return;
		}

		(requestTask = new AsyncCallback<ResultInfo>() {
			
			@Override
			public Activity getActivity() {
				return managementActivity;
			}
			
			@Override
			public BindPhoneRequest doInBackground() {
				// One RequestClient call serves both bind and unbind, with operType choosing
				// between them and type naming the provider.
				return RequestClient.getInstance(
						getContext()).requestBindUnbindPhone(
								userId,id,thumb,operType,type,userInfo);
			}
			
			@Override
			public void onPostExecute(ResultInfo argsResultInfo) {

				// Closes the waiting dialog first, on every outcome, since sendBindRequest opened
				// it right after execute().
				viewHost.cancelWaitingDialog();
				
				if (argsResultInfo != null) {
					// The result is cast to BindPhoneRequest, the type doInBackground returns;
					// code 0 means the server accepted the change.
					BindPhoneRequest b = (BindPhoneRequest)argsResultInfo;
					if(b.code== 0){
						// On success this page is popped from the host stack and replaced by a
						// ResultView carrying the chosen title, the account and the provider open
						// id.
						viewHost.popViewFromStack();
						viewHost.pushViewToStack(new ResultView(
								getContext(), viewHost, title, userId, id));
					}else{//失败
						// If the failure has a null or empty message, nothing is shown. Otherwise
						// the message is both toasted and shown in a NoticeDialog whose cancel
						// button closes it.
						if( b.message != null && !"".equals(b.message)){
							viewHost.showToastMsg(b.message);
							final NoticeDialog dia = new NoticeDialog(activity,b.message);
							dia.getCancelButton().setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									dia.cancel();
								}
							});
							dia.show();
						}
					}
				} else {
					// A null result is reported as a network error toast; the page stays as it
					// was.
					viewHost.showToastMsg(ResourceUtils.getStringById(
									getContext(), ResUtil.getStringId(activity, "mqaw_netwrok_error")));
				}
			}
		
			@Override
			public void onCancelled() {}
	
		}).execute();
		// Opened after execute() is called; onPostExecute's cancelWaitingDialog closes it.
		viewHost.showWaitingDialog();
	}

	    /**
	     * Loads the third-party accounts bound to the signed-in user. Each returned entry is
	     * stored under its login-type code. When the code matches one of the four rows, the
	     * nickname goes into that row's right text, or an empty string if the nickname is empty. A
	     * null response or a null list leaves the map empty and the rows untouched.
	     */
	    public class ThirdAccountLoadTask extends AsyncCallback<ThirdUserInfoResp> {


			@Override
			public Activity getActivity() {
				return activity;
			}

			@Override
			public ThirdUserInfoResp doInBackground() {
				return RequestClient.getInstance(activity).requestThirdInfo();
			}

			@Override
			public void onPostExecute(ThirdUserInfoResp result) {

				if (result != null && result.userInfos != null) {
					for (ThirdUserInfo user : result.userInfos) {//遍历已绑定账号列表
						// Goes through the static accessor to reach the outer view's map; entries
						// are only added here, never removed.
						getBoundAccounts(ThirdPartyBindView.this).put(user.getCode(), user);


                        if (user.getCode() == LoginType.GOOGLE.getCode()){
                            String text = "";
                            if(!StringUtils.isEmpty(user.getNickname())){
                                text = user.getNickname();
                            }
                            googleLayout.setRightText(text);
                        }

						if (user.getCode() == LoginType.FACEBOOK.getCode()){

							String text = "";
							if(!StringUtils.isEmpty(user.getNickname())){
								text = user.getNickname();
							}
							facebookLayout.setRightText(text);
						}

						if (user.getCode() == LoginType.HUAWEI_HW.getCode()){

							String text = "";
							if(!StringUtils.isEmpty(user.getNickname())){
								text = user.getNickname();
							}
							huaweiLayout.setRightText(text);
						}


						if (user.getCode() == LoginType.QOO_APP.getCode()){

							String text = "";
							if(!StringUtils.isEmpty(user.getNickname())){
								text = user.getNickname();
							}
							qooAppLayout.setRightText(text);
						}
					}
				}

				// Dismissed on every result, so a failed or empty load does not leave the loading
				// dialog on screen.
				DialogHelper.dismiss(loadingDialog);


			}

			/**
			 * Cancellation does no cleanup here; the loading dialog is dismissed only in
			 * onPostExecute.
			 */
			@Override
			public void onCancelled() {}

		}

		/**
		 * Static accessor that gives the inner load task the view's own boundAccounts map. Its raw
		 * Map return type means the caller's puts are unchecked.
		 */
		public static Map getBoundAccounts(ThirdPartyBindView thirdPartyBindView) {
			return thirdPartyBindView.boundAccounts;
		}


	
}
