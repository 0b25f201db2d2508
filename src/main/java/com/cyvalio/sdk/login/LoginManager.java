/*
 * Runs the SDK's login flow for a host Activity. init builds the account dialog and the social
 * dialog, wires one of them according to GlobalConfig.region, then calls autoFillAccount, which
 * prefills saved credentials, starts a three-second auto-login countdown, or starts one-key login.
 * Password, mobile code, third-party, countdown and guest paths all end in the private doLogin,
 * which validates input, sends a UserLoginRequest on an AsyncCallback, saves the account in
 * AccountDatabase and calls onLoginSuccess or onLoginFailed. The singleton's fields (activity,
 * accountDb, dialogs, lastClickTime) are shared with its anonymous listeners through static
 * accessors. init must run first, because those fields start out null.
 */
package com.cyvalio.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;

import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.bridge.TapBridge;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.channel.PayManager;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.device.ThirdSdkStatus;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;
import com.cyvalio.sdk.core.device.TipDialog;
import com.cyvalio.sdk.core.dialog.LoadingDialog;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.enums.SdkChannel;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.message2.AppUpdateInfo;
import com.cyvalio.sdk.core.message2.OnlineTimeRequest;
import com.cyvalio.sdk.core.message2.UserLoginRequest;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.InputValidator;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.params.RequestConstants;
import com.cyvalio.sdk.core.response.OneKeyGameParser;
import com.cyvalio.sdk.core.response.OneKeyGameResult;
import com.cyvalio.sdk.core.response.UserInfoResult;
import com.cyvalio.sdk.core.response.UserLoginResult;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.window.WindowRequest;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.floatball.FloatBall;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.login.utils.OneKeyLoginManager;
import com.cyvalio.sdk.login.views.AccountLoginDialog;
import com.cyvalio.sdk.login.views.AutoLoginDialog;
import com.cyvalio.sdk.login.views.HwLoginDialog;
import com.cyvalio.sdk.login.views.OnekeyLoginDialog;
import com.cyvalio.sdk.login.views.OnekeyTipsDialog;
import com.cyvalio.sdk.login.views.RegisterDialog;
import com.cyvalio.sdk.login.views.ResetPasswordDialog;
import com.cyvalio.sdk.pay.WebViewActivity;
import com.cyvalio.sdk.sub.ChannelManager;
import com.cyvalio.sdk.v2.manager.TipDialogManager;
import com.cyvalio.sdk.core.ui.ToastHelper;
import com.cyvalio.sdk.window.FloatWindowManager;
import com.cyvalio.sdk.window.WindowType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Singleton that owns the login dialogs and the saved-account store. As a PageHost it only keeps
 * the dialog stack, posts toasts and manages the loading dialog; its other PageHost methods are
 * empty.
 */
public class LoginManager implements View.OnClickListener, PageHost {
    /**
     * Returns the current singleton without creating one, so it is null until getInstance has run.
     * The async callbacks use it, and it always resolves to the same object as LoginManager.this.
     */
    public static LoginManager peekInstance() {
        return instance;
    }
    private AccountDatabase accountDb;
    private Activity activity;
    public static Session configHelper;
    public AsyncCallback<UserLoginResult> loginTask;
    public AsyncCallback<OneKeyGameResult> autoLoginTask;
    private LoginListener loginListener = null;
    private LogoutListener logoutListener = null;
    private static LoginManager instance;
    /**
     * Dialogs pushed and popped by pages through PageHost. Nothing here reads the stack's
     * contents.
     */
    private Stack<Dialog> dialogStack = new Stack();
    private AccountLoginDialog quickLoginDialog = null;
    private Dialog waitingDialog = null;
    private HwLoginDialog socialLoginDialog = null;
    private AutoLoginDialog countdownDialog = null;
    /**
     * Read by tryAutoLogin and by the background online-time loop, which both skip their work
     * while it is true.
     */
    public boolean isLoggingIn = false;
    public static GameRoleInfo appConfig;
    public AppUpdateInfo session;
    private RegisterDialog registerDialog = null;
    /**
     * Static gate for the auto-login countdown in autoFillAccount. It is cleared as soon as a
     * countdown starts and is set back to true only when an explicit account name matches a saved
     * account. Being static, it keeps its value across repeated init calls in one process.
     */
    public static boolean autoLoginEnabled = true;
    /**
     * Second static gate for the countdown. onLoginSuccess clears it, so after a successful login
     * no countdown starts again unless autoFillAccount is called with a matching account name.
     */
    public static boolean canAutoLogin = true;
    private ResetPasswordDialog resetPasswordDialog = null;
    /**
     * Polled by the countdown's onTick once per second. Setting it to true aborts the pending
     * auto-login and reopens the region's login dialog.
     */
    public static boolean cancelAutoLogin;
    /**
     * Snapshot of AccountDatabase.getAllValidAccounts, reloaded each time the account list is
     * consulted, so changes made in the database elsewhere are picked up on the next read.
     */
    public ArrayList<AccountDatabase.RequestParams> accountList = new ArrayList<AccountDatabase.RequestParams>();
    public CountDownTimer countDownTimer = null;
    /**
     * Single worker thread that runs the periodic online-time loop started by onLoginSuccess.
     */
    private ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * The static accessors and setters below let the anonymous listener classes read and write
     * private fields. They add no logic of their own.
     */
    public static AccountLoginDialog getQuickLoginDialog(LoginManager loginManager) {
        return loginManager.quickLoginDialog;

    }
    public static long getLastClickTime(LoginManager loginManager) {
        return loginManager.lastClickTime;
    }
    /**
     * Set by init. When rememberAccount is true, this tag is written into every saved account's
     * thirdUuid, and autoFillAccount deletes every saved account whose thirdUuid differs from it.
     */
    public String accountTag;
    /**
     * Timestamp of the last accepted tap, shared by the login and guest buttons for their 2000 ms
     * debounce. A tap on one button therefore also blocks the other for two seconds.
     */
    private long lastClickTime = 0;
    public static AccountDatabase getAccountDb(LoginManager loginManager) {
        return loginManager.accountDb;
    }
    /**
     * Notice dialog that displays a newly created guest account's name and password when
     * rememberAccount is set. Closing it with either button completes the login.
     */
    private NoticeDialog passwordDialog;
    public static NoticeDialog getPasswordDialog(LoginManager loginManager) {
        return loginManager.passwordDialog;
    }
    public static LoginListener getLoginListener(LoginManager loginManager) {
        return loginManager.loginListener;
    }
    /**
     * Entry point used by the background loop. It runs tryAutoLogin, which reports online time and
     * does not log in.
     */
    public static void triggerAutoLogin(LoginManager loginManager) {
        loginManager.tryAutoLogin();

    }
    public static Activity getActivityFrom(LoginManager loginManager) {
        return loginManager.activity;
    }
    public static RegisterDialog getRegisterDialog(LoginManager loginManager) {
        return loginManager.registerDialog;
    }
    public static ResetPasswordDialog getResetPasswordDialog(LoginManager loginManager) {
        return loginManager.resetPasswordDialog;
    }
    public static HwLoginDialog getSocialLoginDialog(LoginManager loginManager) {
        return loginManager.socialLoginDialog;
    }
    public static void bindInlandClickListeners(LoginManager loginManager) {
        loginManager.bindInlandClicks();
        return;
    }

    /**
     * Reports online time for the account stored in Session and does nothing when no account is
     * stored. The request is synchronous, so it is meant for the background loop thread. When the
     * server returns a positive extraFlag and no login is in progress, the real-name dialog is
     * shown on the UI thread with the server's detail text. Its result is ignored, and the
     * floating windows are refreshed.
     */
    private void tryAutoLogin() {
        if (!StringUtils.isEmpty(Session.getAccount(this.activity))) {
            OnlineTimeRequest request = new OnlineTimeRequest();
            // A blocking network call on the calling thread. Calling this method from the UI
            // thread would freeze the UI for the whole request.
            final UserInfoResult result = RequestClient.getInstance(this.activity).requestUploadOnlineTime(request);
            if (result != null && result.extraFlag > 0 && !this.isLoggingIn) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RealNameDialogManager.getInstance().showRealNameDialog(
                                LoginManager.getActivityFrom(LoginManager.this),
                                result.detail,
                                result.extraFlag,
                                new RealNameDialogManager.ResultCallback() {
                                    @Override
                                    public void onResult(boolean logoutDismiss, boolean realNameDismiss) {
                                    }
                                });
                        FloatWindowManager.getInstance().refresh();
                    }
                });
            }
        }
    }

    /**
     * Private constructor, so every caller shares the one instance returned by getInstance.
     */
    private LoginManager() {
    }

    /**
     * Dismisses the loading dialog only if it is visible, then drops the reference, so the next
     * showWaitingDialog always builds a new one.
     */
    @Override
    public void cancelWaitingDialog() {
        if (this.waitingDialog != null) {
            if (this.waitingDialog.isShowing()) {
                this.waitingDialog.dismiss();
            }
            this.waitingDialog = null;
        }
    }

    /**
     * Skips the call when the dialog is missing or already visible, which prevents a second show()
     * on a dialog that is on screen.
     */
    public void showSocialLoginDialog() {
        if (this.socialLoginDialog != null && !this.socialLoginDialog.isShowing()) {
            this.socialLoginDialog.show();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Stack.pop throws EmptyStackException on an empty stack, so an unbalanced pop is ignored
     * instead.
     */
    @Override
    public void popDialogFromStack() {
        if (this.dialogStack.size() > 0) {
            this.dialogStack.pop();
        }
    }

    @Override
    public void pushDialogToStack(Dialog dialog) {
        this.dialogStack.push(dialog);
    }


    @Override
    public void pushViewToStack(BaseLayout view) {

    }

    @Override
    public void popViewFromStack() {

    }

    @Override
    public void popViewFromStackWithUpdatedContent() {

    }

    /**
     * Posts to the UI thread, so background callbacks may call it. Without an Activity the message
     * is dropped silently.
     */
    @Override
    public void showToastMsg(final String msg) {
        if (this.activity == null) {
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.make(LoginManager.getActivityFrom(LoginManager.this), msg, 1).show();
            }
        });
    }

    /**
     * Cancels any existing loading dialog first. Otherwise the old one would stay on screen with
     * no reference left to dismiss it.
     */
    @Override
    public void showWaitingDialog() {
        this.cancelWaitingDialog();
        this.waitingDialog = new LoadingDialog(this.activity);
        this.waitingDialog.show();
    }

    @Override
    public void setTitleDesc(int labelId, String tips) {
        
    }

    @Override
    public void setTitleStep1Content(String title) {
        
    }

    @Override
    public void setTitleStep2Content(String title) {
        
    }

    @Override
    public void showTitleSteps(int step1Res, int step2Res) {
        
    }

    @Override
    public void showLogoBar(int logoNum) {
        
    }

    @Override
    public void showTitleBar(boolean show) {
        
    }



    public static long setLastClickTime(LoginManager loginManager, long lastClickTime) {
        loginManager.lastClickTime = lastClickTime;
        return lastClickTime;
    }

    /**
     * Lazily creates the singleton. The method is synchronized so two threads calling it at the
     * same time cannot create two instances.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Wires every control of the account dialog and then prefills the first saved account of SDK
     * type. It needs init to have created quickLoginDialog and accountDb. The overseas flow calls
     * it again each time the account option is tapped, replacing the earlier listeners and
     * prefilling again.
     */
    private void bindInlandClicks() {
        this.quickLoginDialog.getLoginButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Every login action first requires the agreement checkbox. If it is unticked, a
                // fixed message is toasted, the agreement is shaken and the tap is ignored.
                if (!LoginManager.getQuickLoginDialog(LoginManager.this).getAgreementCheck().isChecked()) {
                    LoginManager.getInstance().showToastMsg("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56");
                    LoginManager.getQuickLoginDialog(LoginManager.this).shakeAgreement();
                    return;
                }
                // Debounce: a tap within 2000 ms of the last accepted one is dropped without
                // feedback. For example, after an accepted tap at 10000 ms, a tap at 11500 ms
                // (difference 1500) is ignored, while one at 12100 ms (difference 2100) proceeds
                // and becomes the new reference time.
                long now = System.currentTimeMillis();
                if (now - LoginManager.this.lastClickTime > 2000L) {
                    LoginManager.setLastClickTime(LoginManager.this, now);
                    final AccountLoginDialog accountLoginDialog = LoginManager.getQuickLoginDialog(LoginManager.this);
                    // The login type is read from a static field of AccountLoginDialog. It decides
                    // which checks apply here and which request doLogin sends.
                    final LoginType loginType = AccountLoginDialog.currentLoginType;
                    // The dialog's token becomes doLogin's accountTag argument. This local shadows
                    // the accountTag field.
                    final String accountTag = LoginManager.getQuickLoginDialog(LoginManager.this).getToken();
                    final String account = LoginManager.getQuickLoginDialog(LoginManager.this).getAccount();
                    final String password = LoginManager.getQuickLoginDialog(LoginManager.this).getPassword();
                    final String code = LoginManager.getQuickLoginDialog(LoginManager.this).getCode();
                    // Checks the account and code for the current type. The returned string equals
                    // RESULT_OK on success and otherwise is the message to toast.
                    String inputCheck = InputValidator.validateLoginInput(loginType, account, LoginManager.this.activity, code);
                    boolean inputValid = inputCheck.equals(InputValidator.RESULT_OK);
                    if (inputValid) {
                        // SDK logins must pass the password rule. MOBILE logins need either a
                        // password or a verification code. Other types get no extra check here;
                        // doLogin repeats these same checks.
                        if (LoginType.SDK.equals(loginType)) {
                            String passwordCheck = InputValidator.validatePassword(loginType, password, LoginManager.this.activity);
                            if (!passwordCheck.equals(InputValidator.RESULT_OK)) {
                                LoginManager.this.showToastMsg(passwordCheck);
                                return;
                            }
                        } else if (LoginType.MOBILE.equals(loginType) && StringUtils.isEmpty(password) && (code == null || code.equals(""))) {
                            LoginManager.this.showToastMsg(ResourceUtils.getStringById(LoginManager.this.activity, ResUtil.getStringId(LoginManager.this.activity, "mqaw_login_vcode_null")));
                            return;
                        }
                        // Handles the captcha page's result. Code "0" counts as passed, and its
                        // extra value is forwarded as doLogin's last argument, which reaches
                        // requestUserLogin. Any other code toasts the captcha message, and a null
                        // result toasts a verification-failed message.
                        PayCallback callback = new PayCallback(){

                            @Override
                            public void onResult(CaptchaResult captchaResult) {
                                if (captchaResult != null) {
                                    if (!StringUtils.isEmpty(captchaResult.getCode()) && captchaResult.getCode().equals("0")) {
                                        LoginManager.doLogin(LoginManager.this, account, password, code, loginType, accountTag, null, captchaResult.getExtra());
                                    } else {
                                        LoginManager.getInstance().showToastMsg(captchaResult.getMessage());
                                    }
                                } else {
                                    String string = ResourceUtils.getStringById(LoginManager.getActivityFrom(LoginManager.this), ResUtil.getStringId(LoginManager.getActivityFrom(LoginManager.this), "mqaw_login_vcode_fail"));
                                    LoginManager.getInstance().showToastMsg(string);
                                }
                            }
                        };
                        // Password and code login requires the captcha only when captchaLevel is
                        // exactly 2 and a URL is configured. The guest buttons require it from
                        // level 1, so at level 1 only guests see the captcha.
                        if (GlobalConfig.captchaLevel == 2 && !StringUtils.isEmpty(GlobalConfig.captchaUrl)) {
                            WebViewActivity.launch(LoginManager.this.activity, callback, GlobalConfig.captchaUrl, null, "", 1001, null);
                            return;
                        }
                        LoginManager.doLogin(LoginManager.this, account, password, code, loginType, accountTag, null, null);
                        return;
                    }
                    // Reached only when validation failed. The validator's own message is shown.
                    LoginManager.this.showToastMsg(inputCheck);
                }
            }

        });
        // The icon is optional in the dialog layout, so the listener is attached only when it
        // exists.
        if (this.quickLoginDialog.getTaptapLoginIcon() != null) {
            this.quickLoginDialog.getTaptapLoginIcon().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!LoginManager.getQuickLoginDialog(LoginManager.this).getAgreementCheck().isChecked()) {
                        LoginManager.getInstance().showToastMsg("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56");
                        return;
                    }
                    try {
                        TapBridge tpInstace = TapBridge.getInstance();
                        // Failure and error from the bridge are both reported as login failures
                        // with code 0. Success turns the LoginResult into a ThirdUserInfo and logs
                        // in with an empty password and token, passing the result's channelId as
                        // accountTag.
                        LoginListener2 tpfLoginCallback = new LoginListener2(){

                            @Override
                            public void onFailed(String string) {
                                LoginManager.this.onLoginFailed(string, 0, "", 0);
                            }

                            @Override
                            public void onError(String string) {
                                LoginManager.this.onLoginFailed(string, 0, "", 0);
                            }

                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                ThirdUserInfo thirdUserInfo = new ThirdUserInfo(loginResult.loginType.getCode().intValue(), loginResult.openId, loginResult.nickname, loginResult.avatar, loginResult.token, loginResult.account, loginResult.sessionKey, loginResult.extra);
                                LoginManager.doLogin(LoginManager.this, loginResult.account, "", "", loginResult.loginType, loginResult.channelId, thirdUserInfo, null);
                            }
                        };
                        tpInstace.setDataCallback(tpfLoginCallback);
                        tpInstace.openUserCenter(LoginManager.this.getActivity());
                    } catch (Exception e) {
                        // Exceptions from the bridge are only logged. The login listener is not
                        // told, and the dialog stays open.
                        Logger.log("tpLoginF error." + e.getMessage());
                    }
                }

            });
        }
        // Optional icon. After the agreement check, this login goes through the payment channel
        // registered for WEI_XIN.
        if (this.quickLoginDialog.getWxLoginIcon() != null) {
            this.quickLoginDialog.getWxLoginIcon().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!LoginManager.getQuickLoginDialog(LoginManager.this).getAgreementCheck().isChecked()) {
                        LoginManager.getInstance().showToastMsg("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56");
                        return;
                    }
                    try {
                        LoginListener2 wxListener = new LoginListener2(){

                            @Override
                            public void onFailed(String string) {
                                LoginManager.this.onLoginFailed(string, 0, "", 0);
                            }

                            @Override
                            public void onError(String string) {
                                LoginManager.this.onLoginFailed(string, 0, "", 0);
                            }

                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                ThirdUserInfo thirdUserInfo = new ThirdUserInfo(loginResult.loginType.getCode().intValue(), loginResult.openId, loginResult.nickname, loginResult.avatar, loginResult.token, loginResult.account, loginResult.sessionKey, loginResult.extra);
                                LoginManager.doLogin(LoginManager.this, loginResult.account, "", "", loginResult.loginType, loginResult.channelId, thirdUserInfo, null);
                            }
                        };
                        ThirdSdk payChannel = PayManager.getInstance().getChannel(LoginType.WEI_XIN);
                        // With no channel registered, the tap does nothing.
                        if (payChannel == null) return;
                        payChannel.setLoginListener(wxListener);
                        // The service entry stored under key "5" supplies the appId. If that entry
                        // is missing, the following call throws and the catch below only logs it.
                        ThirdSdkStatus service = GlobalConfig.serviceMap.get("5");
                        JSONObject j = new JSONObject();
                        j.put("appId", service.getThird());
                        String string = j.toString();
                        // The channel is initialised and then logged in with the same one-field
                        // JSON config.
                        payChannel.init(LoginManager.this.activity, string, null);
                        payChannel.login(LoginManager.this.activity, string);
                    } catch (Exception e) {
                        Logger.log("wxLoginF error." + e.getMessage());
                    }
                }

            });
        }
        // Every tap builds a fresh RegisterDialog, replacing the previous reference, and shows it
        // before hiding the account dialog.
        this.quickLoginDialog.getRegisterNowView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LoginManager.setRegisterDialog(LoginManager.this, new RegisterDialog(LoginManager.getActivityFrom(LoginManager.this)));
                LoginManager.getRegisterDialog(LoginManager.this).show();
                LoginManager.getInstance().dismissQuickLoginDialog();
            }

        });
        // Guest login. Unlike the login button, it reads the time before the agreement check. It
        // shares lastClickTime, so it is debounced together with the login button.
        this.quickLoginDialog.getTryPlayIcon().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                long now = System.currentTimeMillis();
                if (!LoginManager.getQuickLoginDialog(LoginManager.this).getAgreementCheck().isChecked()) {
                    LoginManager.getInstance().showToastMsg("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56");
                    return;
                }
                if (now - LoginManager.this.lastClickTime > 2000L) {
                    LoginManager.setLastClickTime(LoginManager.this, now);
                    // A passed captcha hands its extra value to loadSavedAccounts as the token
                    // used both for logging in a saved guest and for creating a new one.
                    PayCallback captchaCallback = new PayCallback(){

                        @Override
                        public void onResult(CaptchaResult captchaResult) {
                            if (captchaResult != null) {
                                if (!StringUtils.isEmpty(captchaResult.getCode()) && captchaResult.getCode().equals("0")) {
                                    LoginManager.loadSavedAccountsOf(LoginManager.this, captchaResult.getExtra());
                                } else {
                                    LoginManager.getInstance().showToastMsg(captchaResult.getMessage());
                                }
                            } else {
                                String string = ResourceUtils.getStringById(LoginManager.getActivityFrom(LoginManager.this), ResUtil.getStringId(LoginManager.getActivityFrom(LoginManager.this), "mqaw_login_vcode_fail"));
                                LoginManager.getInstance().showToastMsg(string);
                            }
                        }
                    };
                    if (GlobalConfig.captchaLevel >= 1 && !StringUtils.isEmpty(GlobalConfig.captchaUrl)) {
                        WebViewActivity.launch(LoginManager.this.activity, captchaCallback, GlobalConfig.captchaUrl, null, "", 1001, null);
                        return;
                    }
                    // With no captcha required, the guest flow runs with a null token.
                    LoginManager.this.loadSavedAccounts(null);
                }
            }

        });
        // Every tap builds a new reset dialog. dismissResetPasswordDialog later brings the account
        // dialog back.
        this.quickLoginDialog.getFindPasswordView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LoginManager.setResetPasswordDialog(LoginManager.this, new ResetPasswordDialog(LoginManager.getActivityFrom(LoginManager.this), true));
                LoginManager.getResetPasswordDialog(LoginManager.this).show();
                LoginManager.getInstance().dismissQuickLoginDialog();
            }

        });
        // Closing reports a cancellation through onLoginFailed. In the inland region onLoginFailed
        // calls showQuickLoginDialog, so the dialog just dismissed is shown again.
        this.quickLoginDialog.getCloseLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LoginManager.getInstance().dismissQuickLoginDialog();
                final String string = LoginManager.getActivityFrom(LoginManager.this).getResources().getString(ResUtil.getStringId(LoginManager.getActivityFrom(LoginManager.this), "mqaw_login_cancle"));
                LoginManager.this.onLoginFailed(string, 0, "", 0);
            }

        });
        // Switches to the social dialog. init always creates it, whatever the region, so it is not
        // null here.
        this.quickLoginDialog.getBackLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LoginManager.getInstance().dismissQuickLoginDialog();
                LoginManager.getSocialLoginDialog(LoginManager.this).show();
            }

        });
        // Prefills the first saved SDK-type account and stops. Mobile and third-party entries are
        // skipped, and an empty list leaves the fields unchanged.
        this.accountList = this.accountDb.getAllValidAccounts();
        if (this.accountList.size() > 0) {
            for (AccountDatabase.RequestParams v : this.accountList) {
                if (v.userType != LoginType.SDK.getCode().intValue()) continue;
                this.quickLoginDialog.fillAccount(v.userName, v.userPassword, v.thirdToken, LoginType.fromCode(v.userType));
                return;
            }
        }
    }

    /**
     * Wires the social dialog used outside the inland region. Each provider opens its own sign-in
     * path and reports back through a LoginListener2 whose success path calls doLogin with the
     * provider's account and channelId and an empty password. Failures go to onLoginFailed.
     */
    private void bindOverseasClicks() {
        this.socialLoginDialog.getAccountLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The account dialog's listeners are bound only now, on demand, so an overseas
                // session that never opens it never binds them.
                LoginManager.getQuickLoginDialog(LoginManager.this).show();
                LoginManager.bindInlandClickListeners(LoginManager.this);
                LoginManager.getSocialLoginDialog(LoginManager.this).dismiss();
            }

        });
        this.socialLoginDialog.getGoogleLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LoginListener2 googleListener = new LoginListener2(){

                    @Override
                    public void onFailed(String string) {
                        LoginManager.this.onLoginFailed(string, 0, "", 0);
                    }

                    @Override
                    public void onError(String string) {
                        LoginManager.this.onLoginFailed(string, 0, "", 0);
                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        ThirdUserInfo thirdUserInfo = new ThirdUserInfo(loginResult.loginType.getCode().intValue(), loginResult.openId, loginResult.nickname, loginResult.avatar, loginResult.token, loginResult.account, loginResult.sessionKey, loginResult.extra);
                        LoginManager.doLogin(LoginManager.this, loginResult.account, "", "", loginResult.loginType, loginResult.channelId, thirdUserInfo, null);
                    }
                };
                // SignInActivity runs the provider sign-in for the given LoginType and delivers
                // the outcome to the listener.
                SignInActivity.start(LoginManager.getActivityFrom(LoginManager.this), LoginType.GOOGLE, googleListener);
            }
        });
        this.socialLoginDialog.getFacebookLayout().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LoginListener2 fbLoginListener = new LoginListener2(){

                    @Override
                    public void onFailed(String string) {
                        LoginManager.this.onLoginFailed(string, 0, "", 0);
                    }

                    @Override
                    public void onError(String string) {
                        LoginManager.this.onLoginFailed(string, 0, "", 0);
                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        ThirdUserInfo thirdUserInfo = new ThirdUserInfo(loginResult.loginType.getCode().intValue(), loginResult.openId, loginResult.nickname, loginResult.avatar, loginResult.token, loginResult.account, loginResult.sessionKey, loginResult.extra);
                        LoginManager.doLogin(LoginManager.this, loginResult.account, "", "", loginResult.loginType, loginResult.channelId, thirdUserInfo, null);
                    }
                };
                SignInActivity.start(LoginManager.getActivityFrom(LoginManager.this), LoginType.FACEBOOK, fbLoginListener);
            }

        });
        // Same flow as the other providers, using the HUAWEI_HW login type.
        this.socialLoginDialog.getHuaweiLayout().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                LoginListener2 hwLoginListener = new LoginListener2(){

                    @Override
                    public void onFailed(String string) {
                        LoginManager.this.onLoginFailed(string, 0, "", 0);
                    }

                    @Override
                    public void onError(String string) {
                        LoginManager.this.onLoginFailed(string, 0, "", 0);
                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        ThirdUserInfo thirdUserInfo = new ThirdUserInfo(loginResult.loginType.getCode().intValue(), loginResult.openId, loginResult.nickname, loginResult.avatar, loginResult.token, loginResult.account, loginResult.sessionKey, loginResult.extra);
                        LoginManager.doLogin(LoginManager.this, loginResult.account, "", "", loginResult.loginType, loginResult.channelId, thirdUserInfo, null);
                    }
                };
                SignInActivity.start(LoginManager.getActivityFrom(LoginManager.this), LoginType.HUAWEI_HW, hwLoginListener);
            }

        });
        this.socialLoginDialog.getQooappLayout().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                JSONObject configObject;
                LoginListener2 qooLoginListener = new LoginListener2(){

                    @Override
                    public void onFailed(String string) {
                        LoginManager.this.onLoginFailed(string, 0, "", 0);
                    }

                    @Override
                    public void onError(String string) {
                        LoginManager.this.onLoginFailed(string, 0, "", 0);
                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        ThirdUserInfo thirdUserInfo = new ThirdUserInfo(loginResult.loginType.getCode().intValue(), loginResult.openId, loginResult.nickname, loginResult.avatar, loginResult.token, loginResult.account, loginResult.sessionKey, loginResult.extra);
                        LoginManager.doLogin(LoginManager.this, loginResult.account, "", "", loginResult.loginType, loginResult.channelId, thirdUserInfo, null);
                    }
                };
                // This provider goes through its payment channel, like the inland WEI_XIN icon. A
                // missing channel makes the tap a no-op, and login is called with a null config.
                ThirdSdk payChannel = PayManager.getInstance().getChannel(LoginType.QOO_APP);
                if (payChannel == null) return;
                payChannel.setLoginListener(qooLoginListener);
                configObject = new JSONObject();
                payChannel.login(LoginManager.this.activity, null);
            }

        });
        // Overseas guest login: the same debounce and captcha rule as the inland guest button, but
        // with no agreement check.
        this.socialLoginDialog.getYoukeTextView().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                long now = System.currentTimeMillis();
                if (now - LoginManager.this.lastClickTime > 2000L) {
                    LoginManager.setLastClickTime(LoginManager.this, now);
                    PayCallback captchaCallback = new PayCallback(){

                        @Override
                        public void onResult(CaptchaResult captchaResult) {
                            if (captchaResult != null) {
                                if (!StringUtils.isEmpty(captchaResult.getCode()) && captchaResult.getCode().equals("0")) {
                                    LoginManager.loadSavedAccountsOf(LoginManager.this, captchaResult.getExtra());
                                } else {
                                    LoginManager.getInstance().showToastMsg(captchaResult.getMessage());
                                }
                            } else {
                                String string = ResourceUtils.getStringById(LoginManager.getActivityFrom(LoginManager.this), ResUtil.getStringId(LoginManager.getActivityFrom(LoginManager.this), "mqaw_login_vcode_fail"));
                                LoginManager.getInstance().showToastMsg(string);
                            }
                        }
                    };
                    if (GlobalConfig.captchaLevel >= 1 && !StringUtils.isEmpty(GlobalConfig.captchaUrl)) {
                        WebViewActivity.launch(LoginManager.this.activity, captchaCallback, GlobalConfig.captchaUrl, "", "", 1001, null);
                        return;
                    }
                    LoginManager.this.loadSavedAccounts(null);
                }
            }

        });
        // The social dialog is dismissed and a cancellation is reported. Outside the inland region
        // onLoginFailed reopens nothing.
        this.socialLoginDialog.getCloseLayout().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (LoginManager.getSocialLoginDialog(LoginManager.this) != null) {
                    LoginManager.getSocialLoginDialog(LoginManager.this).dismiss();
                }
                final String string = LoginManager.getActivityFrom(LoginManager.this).getResources().getString(ResUtil.getStringId(LoginManager.getActivityFrom(LoginManager.this), "mqaw_login_cancle"));
                LoginManager.this.onLoginFailed(string, 0, "", 0);
            }

        });
    }

    /**
     * Starts carrier one-key authorization with a fixed button label. Only success is acted on, by
     * logging in through doLogin. Failure and error are ignored, so the login listener hears
     * nothing from this path.
     */
    public void startOneKeyLogin(Activity activity) {
        LoginListener2 listener2 = new LoginListener2(){

            @Override
            public void onError(String string) {
            }

            @Override
            public void onFailed(String string) {
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                ThirdUserInfo thirdUserInfo = new ThirdUserInfo(loginResult.loginType.getCode().intValue(), loginResult.openId, loginResult.nickname, loginResult.avatar, loginResult.token, loginResult.account, loginResult.sessionKey, loginResult.extra);
                LoginManager.doLogin(LoginManager.this, loginResult.account, "", "", loginResult.loginType, loginResult.channelId, thirdUserInfo, null);
            }
        };
        OneKeyLoginManager.getInstance().authorizeWithButtonText(activity, "\u4e00\u952e\u767b\u5f55", listener2);
    }

    public Activity getActivity() {
        return this.activity;
    }



    /**
     * Always reopens the account dialog afterwards, even when no reset dialog exists.
     */
    public void dismissResetPasswordDialog() {
        if (this.resetPasswordDialog != null) {
            this.resetPasswordDialog.dismiss();
        }
        this.showQuickLoginDialog();
    }



    public void dismissQuickLoginDialog() {
        if (this.quickLoginDialog != null) {
            this.quickLoginDialog.dismiss();
        }
    }



    public void dismissSocialLoginDialog() {
        if (this.socialLoginDialog != null) {
            this.socialLoginDialog.dismiss();
        }
    }

    public void dismissRegisterDialog() {
        if (this.registerDialog != null) {
            this.registerDialog.dismiss();
        }
    }

    public void showQuickLoginDialog() {
        if (this.quickLoginDialog != null && !this.quickLoginDialog.isShowing()) {
            this.quickLoginDialog.show();
        }
    }

    public static NoticeDialog setPasswordDialog(LoginManager loginManager, NoticeDialog noticeDialog) {
        loginManager.passwordDialog = noticeDialog;
        return noticeDialog;
    }

    /**
     * Static bridge used by the anonymous listeners to reach the private doLogin. It returns that
     * method's result.
     */
    public static boolean doLogin(LoginManager loginManager, String username, String password, String token, LoginType loginType, String accountTag, ThirdUserInfo info, String nickname) {
        return loginManager.doLogin(username, password, token, loginType, accountTag, info, nickname);
    }

    public static RegisterDialog setRegisterDialog(LoginManager loginManager, RegisterDialog registerDialog) {
        loginManager.registerDialog = registerDialog;
        return registerDialog;
    }

    public static ResetPasswordDialog setResetPasswordDialog(LoginManager loginManager, ResetPasswordDialog resetPasswordDialog) {
        loginManager.resetPasswordDialog = resetPasswordDialog;
        return resetPasswordDialog;
    }

    public static void loadSavedAccountsOf(LoginManager loginManager1, String string) {
        loginManager1.loadSavedAccounts(string);
    }

    /**
     * Guest login. It first looks for a saved account with isFastReg equal to 1, fills it in and
     * logs in as SDK with the token as the request's extra argument. That shortcut needs a
     * non-blank name and a non-empty password. Otherwise it asks the server for a new guest
     * account with requestOneKeyGame.
     */
    private void loadSavedAccounts(final String token) {
        this.accountList = this.accountDb.getAllValidAccounts();
        if (this.accountList.size() > 0) {
            Logger.logDefault("Get Login Account from DB");
            String username = "";
            String password = "";
            boolean hasAccount = false;
            for (AccountDatabase.RequestParams p : this.accountList) {
                if (p.isFastReg != 1) continue;
                username = p.userName;
                password = p.userPassword;
                hasAccount = true;
                break;
            }
            // A name consisting only of spaces passes the isEmpty check but fails the trim test
            // below. It is then only filled into the dialog, and a new guest account is requested.
            if (hasAccount && !StringUtils.isEmpty(username)) {
                this.quickLoginDialog.fillAccount(username, password, "", LoginType.SDK);
                if (!"".equals(username.trim()) && !"".equals(password)) {
                    LoginManager.doLogin(this, username, password, "", LoginType.SDK, "", null, token);
                    return;
                }
            }
        }
        // Server-side guest creation runs on an AsyncCallback. onPostExecute always closes the
        // loading dialog before looking at the result.
        this.autoLoginTask = new AsyncCallback<OneKeyGameResult>(){

            @Override
            public void onCancelled() {
            }

            @Override
            public Activity getActivity() {
                return LoginManager.getActivityFrom(LoginManager.this);
            }

            @Override
            public OneKeyGameResult doInBackground() {
                return RequestClient.getInstance(LoginManager.this.activity).requestOneKeyGame(token);
            }

            @Override
            public void onPostExecute(final OneKeyGameResult result) {
                LoginManager.this.cancelWaitingDialog();
                if (result != null) {
                    if (result.code == 0) {
                        final OneKeyGameParser service = result.oneKeyGame;
                        // Success needs code 0 and a non-empty gameName and gameId. These become
                        // the saved user name and password. A code-0 reply missing either value is
                        // shown as a network error.
                        if (service.gameName != null && !"".equals(service.gameName) && service.gameId != null && !"".equals(service.gameId)) {
                            AccountDatabase.RequestParams v = new AccountDatabase.RequestParams();
                            v.autoLogin = 1;
                            v.userName = service.gameName;
                            v.userPassword = service.gameId;
                            // userType, userId and isFastReg come from the Session store, not from
                            // the reply, so this record holds whatever Session contains at the
                            // moment of the callback.
                            v.userType = Session.getLevel(LoginManager.this.activity);
                            v.userId = Session.getDeviceId(LoginManager.this.activity.getBaseContext());
                            v.sdkVersion = RequestConstants.SDK_VERSION;
                            v.lastLoginTime = service.timestamp;
                            v.isFastReg = Session.getLoginTimes(LoginManager.this.activity);
                            // Tagging with accountTag keeps the new account alive through the
                            // pruning in autoFillAccount.
                            if (LoginManager.this.rememberAccount) {
                                v.thirdUuid = LoginManager.this.accountTag;
                            }
                            // Updates an existing record or inserts a new one, so logging in again
                            // with the same guest does not duplicate it.
                            if (LoginManager.getAccountDb(LoginManager.this).isAccountPresent2(v)) {
                                LoginManager.getAccountDb(LoginManager.this).updateAccount(v);
                            } else {
                                LoginManager.getAccountDb(LoginManager.this).insertAccount(v);
                            }
                            final UserInfo info = new UserInfo(Session.getDeviceId(LoginManager.this.activity.getBaseContext()), service.gameName, service.timestamp, Session.getToken(LoginManager.this.activity.getBaseContext()));
                            ChannelManager.getInstance().reportRegister(LoginType.SDK.name(), v.userId, v.userName);
                            SdkBaseInfo.sdkFlag = false;
                            // With rememberAccount, success is held back until the user closes a
                            // notice that shows the new name and password. Both buttons cancel it
                            // and then report success. Without rememberAccount, two floating
                            // windows are queued and success is reported at once.
                            if (LoginManager.this.rememberAccount) {
                                String content = "\u8bf7\u8bb0\u4f4f\u5f53\u524d\u8d26\u53f7\u5bc6\u7801\uff0c\u4ee5\u9632\u4e22\u5931\uff01\n\n\u8d26\u53f7\uff1a" + service.gameName + "\n\u5bc6\u7801\uff1a" + service.gameId;
                                LoginManager.setPasswordDialog(LoginManager.this, new NoticeDialog(LoginManager.this.activity, content));
                                LoginManager.getPasswordDialog(LoginManager.this).getCancelButton().setOnClickListener(new View.OnClickListener(){

                                    @Override
                                    public void onClick(View view) {
                                        LoginManager.getPasswordDialog(LoginManager.this).cancel();
                                        LoginManager.this.onLoginSuccess(LoginType.SDK, info, result.detail, result.extraFlag, service.tips);
                                    }

                                });
                                LoginManager.getPasswordDialog(LoginManager.this).getEnsureButton().setOnClickListener(new View.OnClickListener(){

                                    @Override
                                    public void onClick(View view) {
                                        LoginManager.getPasswordDialog(LoginManager.this).cancel();
                                        LoginManager.this.onLoginSuccess(LoginType.SDK, info, result.detail, result.extraFlag, service.tips);
                                    }

                                });
                                LoginManager.getPasswordDialog(LoginManager.this).show();
                            } else {
                                // Both windows are cancelable DIALOG windows with the tags
                                // "OneKeyTipsDialog" and "oneKeyDialog". The second one is given
                                // the new name and password.
                                WindowRequest tipDialog = new WindowRequest(new WindowRequest.WindowRequestBuilder().setView(new OnekeyTipsDialog(LoginManager.this.activity)).setType(WindowType.DIALOG).setCancelable(true).setTag("OneKeyTipsDialog"));
                                WindowRequest oneKeyDialog = new WindowRequest(new WindowRequest.WindowRequestBuilder().setView(new OnekeyLoginDialog(LoginManager.this.activity, service.gameName, service.gameId)).setType(WindowType.DIALOG).setCancelable(true).setTag("oneKeyDialog"));
                                FloatWindowManager.getInstance().addWindow(tipDialog);
                                FloatWindowManager.getInstance().addWindow(oneKeyDialog);
                                LoginManager.this.onLoginSuccess(LoginType.SDK, info, result.detail, result.extraFlag, service.tips);
                            }
                        } else {
                            LoginManager.peekInstance().showToastMsg(ResourceUtils.getStringById(LoginManager.getActivityFrom(LoginManager.this).getBaseContext(), ResUtil.getStringId(LoginManager.getActivityFrom(LoginManager.this).getBaseContext(), "mqaw_netwrok_error")));
                        }
                    } else if (result.message != null && !"".equals(result.message)) {
                        LoginManager.this.showToastMsg(result.message);
                    }
                } else {
                    LoginManager.this.showToastMsg(ResourceUtils.getStringById(LoginManager.getActivityFrom(LoginManager.this).getBaseContext(), ResUtil.getStringId(LoginManager.getActivityFrom(LoginManager.this), "mqaw_netwrok_error")));
                }
            }
        };
        this.autoLoginTask.execute();
        this.showWaitingDialog();
    }

    public void setLoginListener(LoginListener loginListener2) {
        this.loginListener = loginListener2;
    }

    public void setLogoutListener(LogoutListener logoutListener2) {
        this.logoutListener = logoutListener2;
    }

    public boolean rememberAccount = false;
    public boolean hasExtraInfo = false;
    public long extraInfo = 0;

    /**
     * Must be called with a live Activity before any other use. Any visible account dialog from an
     * earlier call is closed. Both dialogs are rebuilt every time, and the region decides which
     * one is shown and wired. updatePending is passed on to block the auto-login countdown.
     * Exceptions from autoFillAccount are logged so that init itself does not throw from them.
     */
    public void init(Activity activity, boolean updatePending, boolean remember, String accountTag) {
        this.activity = activity;
        this.accountDb = new AccountDatabase(this.activity.getBaseContext());
        if (this.quickLoginDialog != null && this.quickLoginDialog.isShowing()) {
            this.quickLoginDialog.dismiss();
        }
        // These two fields must be set before autoFillAccount runs, because its pruning and its
        // branch for an empty list read them.
        this.rememberAccount = remember;
        this.accountTag = accountTag;
        this.quickLoginDialog = new AccountLoginDialog(activity);
        this.socialLoginDialog = new HwLoginDialog(activity);
        if (GlobalConfig.region.equals(RegionType2.INLAND)) {
            this.showQuickLoginDialog();
            this.bindInlandClicks();
        } else {
            this.showSocialLoginDialog();
            this.bindOverseasClicks();
        }
        try {
            this.autoFillAccount(updatePending,null);
        }catch (Exception e){
            Logger.log("initac error."+e.getMessage());
        }

    }

    /**
     * Reports a logout failure when a listener is registered and otherwise only logs.
     */
    public void notifyLogoutFailed(String message) {
        if (this.logoutListener == null) {
            Logger.logDefault("logoutCallback is null");
        } else {
            this.logoutListener.onFailed(message);
        }
        Logger.logDefault("notifyLogoutFailed  Finished");
    }

    /**
     * Stops the countdown dialog and the timer. Each part is null-checked, so extra calls have no
     * further effect.
     */
    public void cancelAutoLoginTimer() {
        if (this.countdownDialog != null && this.countdownDialog.isShowing()) {
            this.countdownDialog.cancel();
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    /**
     * Chooses and prefills a saved account and may start the auto-login countdown. If account is
     * empty the first valid account is used; otherwise the last one whose userName equals it. When
     * nothing is saved and rememberAccount is false, the fields are cleared and one-key login
     * starts. When rememberAccount is true and nothing is saved, it does nothing.
     */
    public void autoFillAccount(boolean updatePending, String account) {
        ArrayList<AccountDatabase.RequestParams> accCache = this.accountDb.getAllValidAccounts();
        this.accountList = accCache;
        // Pruning: every saved account whose thirdUuid is empty or not equal to accountTag is
        // deleted. For example, with accountTag "A" and records tagged "A", "B" and empty, only
        // the "A" record remains.
        if(this.rememberAccount){
            if(accCache.size()>0){
                for(AccountDatabase.RequestParams a : accCache){
                    if (!StringUtils.isEmpty(a.thirdUuid)&&a.thirdUuid.equals(this.accountTag)){
                        continue;
                    }else {
                        this.accountDb.deleteAccount(a.userName);
                    }
                }
            }
            this.accountList = this.accountDb.getAllValidAccounts();
        }
        if (this.accountList.size() > 0) {
            Logger.logDefault("Get Login Account from DB");
            AccountDatabase.RequestParams autoLoginAcc = null;
            // With a name given, the loop does not break, so a later duplicate name wins. A name
            // with no match leaves the selection null, which means no prefill and no countdown. A
            // match re-enables both static auto-login flags.
            if(StringUtils.isEmpty(account)){
                autoLoginAcc = this.accountList.get(0);
            }else {
                for(AccountDatabase.RequestParams v : this.accountList){
                    if(StringUtils.isEmpty(v.userName)){
                        continue;
                    }
                    if(v.userName.equals(account)){
                        autoLoginEnabled = true;
                        canAutoLogin = true;
                        autoLoginAcc = v;
                    }
                }
            }

            if (autoLoginAcc != null) {
                // Only SDK and MOBILE records fit the account dialog's fields. For a third-party
                // pick, the first SDK or MOBILE record in the list is shown instead, and the
                // countdown still uses the third-party record.
                if (autoLoginAcc.userType == LoginType.SDK.getCode().intValue() || autoLoginAcc.userType == LoginType.MOBILE.getCode().intValue()) {
                    this.quickLoginDialog.fillAccount(autoLoginAcc.userName, autoLoginAcc.userPassword, autoLoginAcc.thirdToken, LoginType.fromCode(autoLoginAcc.userType));
                } else {
                    for (AccountDatabase.RequestParams v : accountList) {
                        if (v.userType != LoginType.SDK.getCode().intValue() && v.userType != LoginType.MOBILE.getCode().intValue())
                            continue;
                        this.quickLoginDialog.fillAccount(v.userName, v.userPassword, v.thirdToken, LoginType.fromCode(v.userType));
                        break;
                    }
                }
            }
            // The countdown starts only when an account was chosen, no update is pending, both
            // static flags are true and the record's autoLogin is 1. The records saved by doLogin
            // and by guest creation always store autoLogin as 1.
            if (autoLoginAcc != null && !(updatePending || autoLoginEnabled == false || canAutoLogin == false || autoLoginAcc.autoLogin != 1)) {

                // Clearing the flag means a later autoFillAccount without an explicit name will
                // not start a second countdown.
                autoLoginEnabled = false;
                LoginManager.cancelAutoLogin = false;

                final AccountDatabase.RequestParams accountInfo = autoLoginAcc;
                final String accountUsername = autoLoginAcc.userName;
                String uiDisplayName = accountUsername;
                // A userType above 1 is treated as third-party, and its stored nickname is shown
                // instead of the internal user name when one exists.
                if (accountInfo.userType > 1 && !accountInfo.thirdName.isEmpty()) {
                    uiDisplayName = accountInfo.thirdName;
                }

                this.countdownDialog = new AutoLoginDialog(activity);
                this.countdownDialog.setUsername(uiDisplayName);
                // Both login dialogs are hidden so that only the countdown dialog is on screen.
                this.dismissQuickLoginDialog();
                this.dismissSocialLoginDialog();
                // Runs for 3000 ms with a tick every 1000 ms. onTick shows whole seconds by
                // integer division, so 2999 ms left displays as 2.
                this.countDownTimer = new CountDownTimer(3000, 1000) {

                    @Override
                    public void onFinish() {


                        // The timer and its dialog are closed before logging in, and the cancel
                        // flag is reset for the next countdown.
                        LoginManager.getInstance().cancelAutoLoginTimer();
                        LoginManager.cancelAutoLogin = false;
                        LoginType type = LoginType.fromCode(accountInfo.userType);
                        String p = accountInfo.userPassword;
                        String uname = accountInfo.userName;

                        // third-party accounts log in with their stored tag when one is present
                        final String finalUname = type != null && !type.equals(LoginType.SDK) && !type.equals(LoginType.MOBILE) && !type.equals(LoginType.MOBILE_ONE_KEY) && !StringUtils.isEmpty(accountInfo.thirdUuid) ? accountInfo.thirdUuid : uname;
                        // The stored thirdToken is passed as doLogin's accountTag argument. For
                        // MOBILE_ONE_KEY this is what satisfies doLogin's check that a password or
                        // an accountTag is present.
                        String token = accountInfo.thirdToken;
                        // The constructor arguments are the record's columns in the positions
                        // doLogin's success branch filled them from: openId from thirdUuid,
                        // nickname from thirdName, avatar from thirdToken, token from
                        // thirdAccessToken, account from thirdMobile, sessionKey from
                        // thirdUnionId, extra from thirdExtra.
                        ThirdUserInfo info = new ThirdUserInfo(accountInfo.userType,accountInfo.thirdUuid,accountInfo.thirdName,accountInfo.thirdToken,accountInfo.thirdAccessToken,accountInfo.thirdMobile,accountInfo.thirdUnionId,accountInfo.thirdExtra);
                        boolean b = doLogin(LoginManager.peekInstance(), finalUname, p, "", type, token, info, null);
                        // false means doLogin rejected the stored data and already toasted why.
                        // The account dialog is reopened so the user can log in by hand.
                        if (!b) {
                            LoginManager.getInstance().showQuickLoginDialog();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        int time = (int) (millisUntilFinished / 1000L);
                        LoginManager.getInstance().updateCountdown(time);
                        // Cancellation is noticed only on a tick, so it can take up to a second.
                        // The dialog that was hidden when the countdown began is then reopened for
                        // the current region.
                        if (LoginManager.cancelAutoLogin) {
                            LoginManager.getInstance().cancelAutoLoginTimer();
                            if(GlobalConfig.region.equals(RegionType2.INLAND)){
                                LoginManager.getInstance().showQuickLoginDialog();
                            }else {
                                LoginManager.getInstance().showSocialLoginDialog();
                            }
                        }
                    }
                };
                // The dialog is shown before the timer starts, so the first onTick has a dialog to
                // update.
                countdownDialog.show();
                countDownTimer.start();
            }
        }else if (!this.rememberAccount) {
            // Empty strings and a null type clear the account dialog's fields.
            this.quickLoginDialog.fillAccount("","","",null);
            startOneKeyLogin(activity);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Validates the input, then sends the login request in the background. It returns true once
     * the request has been queued, not when the login has succeeded, and false after toasting a
     * validation message. nickname is passed to requestUserLogin unchanged; the buttons use it for
     * the captcha's extra value and the guest flow for its token.
     */
    private boolean doLogin(final String username, final String password, String token, final LoginType loginType, String accountTag, final ThirdUserInfo info, final String nickname) {
        String validated = InputValidator.validateLoginInput(loginType, username, this.activity, token);
        boolean canLogin = validated.equals(InputValidator.RESULT_OK);
        if (canLogin) {
            if (LoginType.SDK.equals(loginType)) {
                String str = InputValidator.validatePassword(loginType, password, this.activity);
                if (!str.equals(InputValidator.RESULT_OK)) {
                    this.showToastMsg(str);
                    return false;
                }
            } else if (LoginType.MOBILE.equals(loginType)) {
                if (StringUtils.isEmpty(password) && (token == null || token.equals(""))) {
                    this.showToastMsg(ResourceUtils.getStringById(this.activity, ResUtil.getStringId(this.activity, "mqaw_login_vcode_null")));
                    return false;
                }
            } else if (LoginType.MOBILE_ONE_KEY.equals(loginType)) {
                if (StringUtils.isEmpty(password) && (accountTag == null || accountTag.equals(""))) {
                    this.showToastMsg(ResourceUtils.getStringById(this.activity, ResUtil.getStringId(this.activity, "mqaw_login_token_error")));
                    return false;
                }
            }
            SdkChannel channel = SdkChannel.SDK;
            final UserLoginRequest request = new UserLoginRequest(username, password, loginType, token, accountTag, channel);
            // Stores the count of all saved accounts, valid or not, in SdkBaseInfo before the
            // request is built.
            SdkBaseInfo.infoVersion = this.accountDb.getAllAccounts().size();
            this.loginTask = new AsyncCallback<UserLoginResult>(){

                @Override
                public void onCancelled() {
                }

                @Override
                public Activity getActivity() {
                    return LoginManager.getActivityFrom(LoginManager.this);
                }

                @Override
                public UserLoginResult doInBackground() {
                    return RequestClient.getInstance(LoginManager.getActivityFrom(LoginManager.this).getBaseContext()).requestUserLogin(request, info, nickname);
                }

                @Override
                public void onPostExecute(UserLoginResult result) {
                    LoginManager.peekInstance().cancelWaitingDialog();
                    if (result != null) {
                        // Success: the account is stored with autoLogin set to 1, and its type and
                        // device id are taken from Session, not from the arguments.
                        if (result.code == 0) {
                            AccountDatabase.RequestParams v = new AccountDatabase.RequestParams();
                            ThirdUserInfo tpInfo = result.thirdUserInfo;
                            v.autoLogin = 1;
                            v.userName = username;
                            v.userId = Session.getDeviceId(LoginManager.this.activity.getBaseContext());
                            v.userType = Session.getLevel(LoginManager.this.activity.getBaseContext());
                            v.sdkVersion = RequestConstants.SDK_VERSION;
                            v.lastLoginTime = result.userLogin.timestamp;
                            v.isFastReg = Session.getLoginTimes(LoginManager.this.activity);
                            // Plain SDK logins, including a null or NULL type, store the typed
                            // password, plus the server token when one is returned.
                            if (loginType == null || loginType.equals(LoginType.SDK) || loginType.equals(LoginType.NULL)) {
                                v.userPassword = password;
                                if (!StringUtils.isEmpty(result.userLogin.token)) {
                                    v.thirdToken = result.userLogin.token;
                                }
                            } else {
                                if (loginType != null && loginType.equals(LoginType.MOBILE)) {
                                    v.userName = username;
                                }
                                // For third-party logins the server's thirdUserInfo replaces the
                                // user name with the openId and overwrites the type and all
                                // third-party columns. The info argument passed to doLogin is not
                                // used here.
                                if (tpInfo != null && !StringUtils.isEmpty(tpInfo.getOpenId())) {
                                    v.userName = tpInfo.getOpenId();
                                    v.userType = tpInfo.getCode();
                                    v.thirdUuid = tpInfo.getOpenIdValue();
                                    v.thirdToken = tpInfo.getAvatar();
                                    v.thirdName = tpInfo.getNickname();
                                    v.thirdUnionId = tpInfo.getSessionKey();
                                    v.thirdAccessToken = tpInfo.getToken();
                                    v.thirdMobile = tpInfo.getAccount();
                                    v.thirdExtra = tpInfo.getExtra();
                                }
                                // Token rule, by the length of the server token: exactly 32
                                // characters stores clientSecret as the password and the token as
                                // thirdToken. From 1 to 31 characters, the token itself becomes
                                // the password and thirdToken is cleared. For an empty or longer
                                // token, clientSecret is used only if the thirdToken set above has
                                // exactly 32 characters; otherwise the password is left unchanged.
                                if (!(StringUtils.isEmpty(result.userLogin.token) || result.userLogin.token.length() != 32)) {
                                    v.userPassword = GlobalConfig.clientSecret;
                                    v.thirdToken = result.userLogin.token;
                                } else if (!(StringUtils.isEmpty(result.userLogin.token) || result.userLogin.token.length() >= 32)) {
                                    v.userPassword = result.userLogin.token;
                                    v.thirdToken = "";
                                } else if (!(StringUtils.isEmpty(v.thirdToken) || v.thirdToken.length() != 32)) {
                                    v.userPassword = GlobalConfig.clientSecret;
                                }
                                // Status 1 in the reply is reported to the channel as a
                                // registration, and only for non-SDK types.
                                if (result.userLogin.status == 1) {
                                    ChannelManager.getInstance().reportRegister(loginType.name(), v.userId, v.userName);
                                }
                            }

                            LoginManager mgr = LoginManager.this;

                            // With rememberAccount the tag replaces whatever thirdUuid was set
                            // above, including a third-party id, so the countdown later logs in
                            // third-party records under this tag.
                            if (mgr.rememberAccount) {
                                v.thirdUuid = mgr.accountTag;
                            }
                            if (LoginManager.getAccountDb(mgr).isAccountPresent2(v)) {
                                LoginManager.getAccountDb(mgr).updateAccount(v);
                            } else {
                                LoginManager.getAccountDb(mgr).insertAccount(v);
                            }
                            // The UserInfo passed to the host is built from the Session store
                            // after the request, not from the typed user name.
                            final UserInfo info = new UserInfo(Session.getDeviceId(LoginManager.this.activity.getBaseContext()), Session.getAccount(LoginManager.this.activity.getBaseContext()), result.userLogin.timestamp, Session.getToken(LoginManager.this.activity.getBaseContext()));
                            SdkBaseInfo.sdkFlag = false;

                            LoginManager.peekInstance().onLoginSuccess(loginType, info, result.detail, result.extraFlag, result.userLogin.tips);
                        } else if (result.code == -1) {
                            Logger.logDefault("login failed:" + result.message);
                            if (result.message != null && !"".equals(result.message)) {
                                LoginManager.peekInstance().onLoginFailed(result.message, result.userLogin.level, result.detail, result.extraFlag);
                                LoginManager.peekInstance().showToastMsg(result.message);
                            }
                        } else {
                            Logger.logDefault("login failed:" + result.message);
                            LoginManager.peekInstance().onLoginFailed(result.message, result.userLogin.level, result.detail, result.extraFlag);
                            if (result.message != null && !"".equals(result.message)) {
                                LoginManager.peekInstance().showToastMsg(result.message);
                            }
                        }
                    } else {
                        LoginManager.peekInstance().showToastMsg(ResourceUtils.getStringById(LoginManager.this.activity.getBaseContext(), ResUtil.getStringId(LoginManager.this.activity.getBaseContext(), "mqaw_netwrok_error")));
                    }
                }
            };
            // The request runs first and the loading dialog is shown right after. onPostExecute
            // closes it through cancelWaitingDialog.
            this.loginTask.execute();
            LoginManager.instance.showWaitingDialog();
            return true;
        } else {
            this.showToastMsg(validated);
            return false;
        }
    }

    /**
     * Closes both login dialogs, disables further auto-login and reports the login to the channel.
     * When extraFlag is positive, the host's success callback waits until the real-name dialog
     * reports realNameDismiss; otherwise it fires at once, after the floating ball is attached.
     * Server tips are then shown and the online-time loop is started.
     */
    public void onLoginSuccess(LoginType loginType, final UserInfo userInfo, String detail, int extraFlag, List<TipDialog> tips) {
        DialogHelper.dismiss(this.quickLoginDialog);
        DialogHelper.dismiss(this.socialLoginDialog);
        // From now on autoFillAccount will not start a countdown unless it is given a matching
        // account name.
        canAutoLogin = false;
        try {
		    FloatWindowManager.getInstance().refresh();
        } catch (Exception e) {
            Logger.logDefault(e.getMessage());
        }

        ChannelManager.getInstance().reportLogin(loginType.name(), userInfo.userId, userInfo.userName);

        if (extraFlag > 0) {
            RealNameDialogManager.getInstance().showRealNameDialog(
                    this.activity, detail, extraFlag,
                    new RealNameDialogManager.ResultCallback() {
                        @Override
                        public void onResult(boolean logoutDismiss,
                                             boolean realNameDismiss) {

                            if (realNameDismiss) {
                                if (LoginManager.getLoginListener(LoginManager.this) != null) {
                                    FloatBall.getInstance(LoginManager.getActivityFrom(LoginManager.this)).attachToWindow();
                                    LoginManager.getLoginListener(LoginManager.this).onSuccess(userInfo);
                                } else {
                                    Logger.logDefault("logincallback is null");
                                }
                            }
                        }
                    });
        }else {
            if (loginListener != null) {
                FloatBall.getInstance(this.activity).attachToWindow();
                loginListener.onSuccess(userInfo);
            }
            else {
                Logger.logDefault("logincallback is null");
            }
        }
        // Each tip is handed to TipDialogManager in the server's order.
        if(tips!=null&&tips.size()>0) {
            for (TipDialog tip : tips) {
                TipDialogManager.getInstance().showTip(this.activity,tip);
            }
        }
        FloatWindowManager.getInstance().refresh();
        // Every successful login submits this endless loop to the single-thread executor.
        backgroundExecutor.execute(new Runnable(){

            @Override
            public void run() {
                while(true){
                    try {
                        // Sleeps for the configured interval, or 60000 ms when it is zero or
                        // negative. With an interval of 0 the loop still wakes every minute but
                        // skips the report. With 30000 it reports roughly every 30 seconds plus
                        // the request time.
                        long time = GlobalConfig.onlineTimeInterval <= 0L ? 60000L : GlobalConfig.onlineTimeInterval;
                        Thread.sleep(time);
                    }catch (InterruptedException e){
                        Logger.logTagged2("stp error.",e.toString());
                    }
                    if(LoginManager.this.isLoggingIn||GlobalConfig.onlineTimeInterval<=0L){
                        continue;
                    }

                    LoginManager.triggerAutoLogin(LoginManager.this);
                }
            }
        });
        Logger.logDefault("LoginActivity Finished");
    }

    /**
     * Inland sessions get the account dialog back. A positive extraFlag shows the real-name
     * dialog, and its result is ignored. The floating ball is hidden and the host is notified only
     * when a login listener is registered.
     */
    public void onLoginFailed(String message, int failCode, String detail, int extraFlag) {
        if(GlobalConfig.region.equals(RegionType2.INLAND)){
            showQuickLoginDialog();
        }
        if (extraFlag > 0) {
            RealNameDialogManager.getInstance().showRealNameDialog(
                    LoginManager.getActivityFrom(LoginManager.this), detail, extraFlag,
                    new RealNameDialogManager.ResultCallback() {
                        @Override
                        public void onResult(boolean logoutDismiss,
                                             boolean realNameDismiss) {
                        }
                    });
            FloatWindowManager.getInstance().refresh();
        }
        if (this.loginListener == null) {
            Logger.logDefault("logincallback is null");
        } else {
            FloatBall.getInstance(activity).hideFromWindow();
            this.loginListener.onFailed(message);
        }
        Logger.logDefault("notifyLoginFailed  Finished");
    }

    /**
     * Hides the floating ball for the given Activity and notifies the logout listener. Without a
     * listener it only logs.
     */
    public void notifyLogoutSucceeded(Activity activity) {
        if (this.logoutListener == null) {
            Logger.logDefault("logoutCallback is null");
        } else {
            FloatBall.getInstance(activity).hideFromWindow();
            this.logoutListener.onSuccess();
        }
        Logger.logDefault("notifyLogoutSucceeded  Finished");
    }

    /**
     * Called from the countdown's onTick with the seconds remaining. Before the countdown dialog
     * exists the call has no effect.
     */
    public void updateCountdown(int time) {
        if (this.countdownDialog != null) {
            this.countdownDialog.setTimer(time);
        }
    }

    private void openUrl(String url) {
        if (!StringUtils.isEmpty(url) && this.activity != null) {
            try {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                this.activity.startActivity(viewIntent);
            } catch (Exception exception) {
            }
        }
    }

}
