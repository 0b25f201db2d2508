/*
 * Runs one SDK login attempt and reports the outcome to listeners registered by the host.
 * initialize stores the Activity and an AccountDatabase, then startLogin sends a UserLoginRequest
 * through an AsyncCallback whose onPostExecute saves the account locally and calls
 * notifyLoginSucceeded or notifyLoginFailed. Both paths may open a restriction dialog chosen by a
 * server flag and set isLoginHandled. A successful login also starts a background loop that keeps
 * calling showPendingDialog until that flag is set. The class is a static singleton, so the host
 * must call getOrCreateInstance before startLogin, which reaches the object through the static
 * instance.
 */
package com.cyvalio.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.message2.OnlineTimeRequest;
import com.cyvalio.sdk.core.message2.UserLoginRequest;
import com.cyvalio.sdk.core.message2.AppUpdateInfo;
import com.cyvalio.sdk.core.response.OneKeyGameResult;
import com.cyvalio.sdk.core.response.UserInfoResult;
import com.cyvalio.sdk.core.response.UserLoginResult;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.AccountDatabase.RequestParams;
import com.cyvalio.sdk.core.params.AccountInfo;
import com.cyvalio.sdk.core.params.AccountInfo.ItemRecord;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.enums.SdkChannel;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.entity.UserInfo;
import com.cyvalio.sdk.floatball.FloatBall;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.login.views.LimitLoginDialog;
import com.cyvalio.sdk.login.views.NoticeDialog;
import com.cyvalio.sdk.login.views.TermsDialog;
import com.cyvalio.sdk.thirdsdk.GameSdkManager;
import com.cyvalio.sdk.thirdsdk.LimitNoticeHelper;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginController implements View.OnClickListener,PageHost {
    /**
     * Starts true and is set to false by notifyLoginSucceeded before any listener runs; nothing
     * here sets it back.
     */
    public static boolean isLoginSuccessPending = true;
    public static boolean isLoginInProgress = false;
    public static boolean isAutoLoginEnabled = true;
    public static final int DEFAULT_LOGIN_TYPE = 1;

    public static Session sessionInfo;
    public static GameRoleInfo sdkConfig;
    /**
     * Assigned only by getOrCreateInstance, so getInstance returns null until that method has run
     * once.
     */
    private static LoginController instance;

    /**
     * Set by initialize or setActivity, and used for dialogs, resource lookups and toasts.
     * showToastMsg is the only method that checks it for null.
     */
    private Activity activity;
    /**
     * Created in initialize before startLogin, because onPostExecute writes the account record
     * through it.
     */
    private AccountDatabase helper;
    /**
     * Dialogs pushed by pushDialogToStack are popped in last-in, first-out order, and a pop does
     * not dismiss the dialog.
     */
    private Stack<Dialog> dialogStack = new Stack<Dialog>();
    public ArrayList<RequestParams> loginHistory = new ArrayList<RequestParams>();
    public ArrayList<ItemRecord> pendingRecords = new ArrayList<ItemRecord>();

    /**
     * Built by notifyLoginSucceeded only when the server sends a non-empty nickname. isLoginShown
     * keeps it from being shown twice.
     */
    private NoticeDialog welcomeDialog;
    private LimitLoginDialog loginDialog;
    public AsyncTask<Integer, Integer, Integer> loginTask;
    public AsyncCallback<UserLoginResult> loginTaskCallback;
    public AsyncCallback<OneKeyGameResult> oneKeyTaskCallback;
    private LoginListener loginListener = null;
    private LogoutListener logoutListener = null;
    private Dialog waitingDialog = null;
    private com.cyvalio.sdk.common.views.NoticeDialog loadingView = null;
    public boolean isLoginShown = false;
    public boolean isNotified = false;
    /**
     * Set to true once any positive restriction flag has been handled. After that the polling loop
     * stops calling showPendingDialog, and showPendingDialog opens no further dialog.
     */
    public boolean isLoginHandled = false;

    private TermsDialog pushView = null;
    private long lastCheckTime = 0;

    /**
     * Being single-threaded, it runs submitted tasks one at a time in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Instances are created only through getOrCreateInstance.
     */
    private LoginController() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Reports online time and shows the restriction returned by the server, if any.
     */
    private void showPendingDialog() {
        // Called from the executor's loop, so the online-time request runs off the UI thread. An
        // empty stored account skips the request entirely.
        if (!StringUtils.isEmpty(Session.getAccount(activity))) {
            final OnlineTimeRequest onlineTimeRequest = new OnlineTimeRequest();
            final UserInfoResult userInfoResult = RequestClient.getInstance(activity).requestUploadOnlineTime(onlineTimeRequest);
            if (null == userInfoResult) {
                return;
            }
            // A zero or negative flag means no restriction. It returns without touching
            // isLoginHandled, so the next loop pass asks again.
            if (userInfoResult.extraFlag <= 0) {
                return;
            }
            // Checked on the worker thread, while the flag itself is set inside the posted
            // runnable on the UI thread.
            if (!isLoginHandled) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginHandled = true;
                        // Flags 101 and 102 go to LimitNoticeHelper; any other positive flag opens a
                        // LimitLoginDialog with the server detail. The same split appears in
                        // notifyLoginSucceeded and notifyLoginFailed.
                        if (userInfoResult.extraFlag == 101 || userInfoResult.extraFlag == 102) {
                            LimitNoticeHelper.getInstance().showNotice(activity, userInfoResult.extraFlag, userInfoResult.detail);
                        } else {
                            loginDialog = new LimitLoginDialog(activity, userInfoResult.detail, userInfoResult.extraFlag);
                            loginDialog.show();
                        }
                    }
                });
            }

        }
    }

    @Override
    public void cancelWaitingDialog() {
        // Dismisses only a dialog that is still showing. The field is cleared in every case, so
        // the next showWaitingDialog builds a new one.
        if (this.waitingDialog != null) {
            if (this.waitingDialog.isShowing()) {
                this.waitingDialog.dismiss();
            }
        }
        this.waitingDialog = null;
    }

    /**
     * when logout will call back here
     */
    public void notifyLogoutSucceeded() {
        // The float ball is hidden only when a logout listener is registered.
        if (this.logoutListener != null) {
            // hide float ball
            FloatBall.getInstance(activity).hideFromWindow();
            this.logoutListener.onSuccess();
        } else {
            Logger.logDefault("logoutCallback is null");
        }
        Logger.logDefault("notifyLogoutSucceeded  Finished");
    }

    public void showWelcomeDialog() {
        // Shows the dialog at most once. notifyLoginSucceeded sets the same isLoginShown flag when
        // it shows the dialog itself, so a later call here does nothing.
        if ((this.welcomeDialog != null) && (!this.isLoginShown)) {
            this.isLoginShown = true;
            this.welcomeDialog.show();
        }
    }

    @Override
    public void popViewFromStack() {
    }

    @Override
    public void pushViewToStack(BaseLayout view) {
    }

    @Override
    public void popViewFromStackWithUpdatedContent() {
    }

    @Override
    public void popDialogFromStack() {
        // The size check keeps pop from throwing on an empty stack.
        if (dialogStack.size() > 0) {
            dialogStack.pop();
        }
    }

    @Override
    public void pushDialogToStack(Dialog dialog) {
        dialogStack.push(dialog);
    }

    @Override
    public void showLogoBar(int type) {
    }

    @Override
    public void showTitleBar(boolean show) {
    }

    @Override
    public void showTitleSteps(int step, int total) {
    }

    @Override
    public void setTitleStep1Content(String text) {
    }

    @Override
    public void setTitleStep2Content(String text) {
    }

    @Override
    public void setTitleDesc(int type, String text) {
    }

    @Override
    public void showToastMsg(final String message) {
        if (this.activity == null) {
            return;
        }
        // Posted to the UI thread so that background code can call it.
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showWaitingDialog() {
        // Clears any earlier dialog first, so at most one waiting dialog is referenced at a time.
        cancelWaitingDialog();
        LayoutInflater layoutInflater = LayoutInflater.from(this.activity.getBaseContext());
        View rootView = layoutInflater.inflate(ResUtil.getLayoutId(activity,
                "mqaw_waiting_dialog"), null);
        // Only the inner LinearLayout of the inflated view becomes the dialog content, and the
        // spinner image inside it starts its animation before the dialog is shown.
        LinearLayout layout = (LinearLayout) rootView.findViewById(ResUtil.getId(activity, "mqaw_waiting_dialog_layout"));
        ImageView loadingImg = (ImageView) rootView.findViewById(ResUtil.getId(activity, "mqaw_waiting_img"));
        loadingImg.startAnimation(AnimationUtils.loadAnimation(this.activity,ResUtil.getAnimId(activity,
                "mqaw_waiting_anim")));

        this.waitingDialog = new Dialog(activity, ResUtil.getStyleId(activity,
                "mqaw_waiting_dialog"));
        // The back key can dismiss the dialog, but a tap outside it cannot.
        this.waitingDialog.setCanceledOnTouchOutside(false);
        this.waitingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.waitingDialog.setCancelable(true);
        this.waitingDialog.show();
    }

    public static LoginController getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized LoginController getOrCreateInstance() {
        if (instance == null) {
            instance = new LoginController();
        }

        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    /**
     * Sets activity and helper before startLogin, because the login callback uses both. An
     * exception thrown while starting is only logged, and no listener is told.
     */
    public void initialize(Activity activity, String account, LoginType type, String token, ThirdUserInfo data) {
        this.activity = activity;
        helper = new AccountDatabase(this.activity.getBaseContext());
        try {
            startLogin(account, type, token, data);
        } catch (Exception e) {
            Logger.log("initac error." + e.getMessage());
        }
    }

    private void startLogin(final String account, final LoginType loginType, final String secretKey, final ThirdUserInfo thirdUser) {
        // The token argument from initialize becomes the request's secret key, and the channel is
        // fixed to SDK.
        final UserLoginRequest request = new UserLoginRequest(account, "", loginType, "", secretKey,  SdkChannel.SDK);
        loginTaskCallback = new AsyncCallback<UserLoginResult>() {

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public UserLoginResult doInBackground() {
                // The result may be null, and onPostExecute treats a null result as a network
                // error.
                UserLoginResult userLoginResult = RequestClient.getInstance(getActivity().getBaseContext()).requestUserLogin(request, thirdUser,"");
                return userLoginResult;
            }

            @Override
            public void onPostExecute(UserLoginResult result) {
                // The waiting dialog is closed first, whatever the outcome.
                LoginController.getInstance().cancelWaitingDialog();

                if (result != null) {
                    // Only code 0 counts as success. Code -1 and every other code take the same
                    // failure steps.
                    if (result.code == 0) {
                        // Builds the locally stored account record, with auto-login on and the
                        // device id, level and login count taken from Session.
                        RequestParams params = new RequestParams();
                        params.autoLogin = 1;
                        params.userName = account;
                        params.userId = Session.getDeviceId(getActivity().getBaseContext());
                        params.userType = Session.getLevel(getActivity().getBaseContext());
                        params.isValid = AccountInfo.defaultState;
                        params.lastLoginTime = result.userLogin.timestamp;
                        params.isFastReg= Session.getLoginTimes(getActivity());
                        // For mobile logins a token of exactly 32 characters is stored as
                        // thirdToken, with clientSecret as the password. A shorter non-empty
                        // token, such as one of 6 characters, becomes the password with an empty
                        // thirdToken. An empty token or one longer than 32 characters leaves both
                        // fields unset.
                        if (loginType!=null&&loginType.equals(LoginType.MOBILE)){
                            if (!StringUtils.isEmpty(result.userLogin.token)&&result.userLogin.token.length()==32){
                                params.userPassword = GlobalConfig.clientSecret;
                                params.thirdToken = result.userLogin.token;
                            }else if (!StringUtils.isEmpty(result.userLogin.token)&&result.userLogin.token.length()<32){
                                params.userPassword = result.userLogin.token;
                                params.thirdToken ="";

                            }
                        }
                        // Updates the record if isAccountPresent2 already finds it, otherwise
                        // inserts it, so repeated logins do not add duplicates by that test.
                        if (helper.isAccountPresent2(params)) {
                            helper.updateAccount(params);
                        } else {
                            helper.insertAccount(params);
                        }
                        // Only the timestamp comes from the response; the phone, account and token
                        // are read from Session.
                        final UserInfo userInfo = new UserInfo(Session.getBindPhone(getActivity().getBaseContext()), Session.getAccount(getActivity().getBaseContext()), result.userLogin.timestamp, Session.getToken(getActivity().getBaseContext()));
                        SdkBaseInfo.sdkFlag = false;
                        // The server's level is passed as accountType and its nickname as
                        // aliasName.
                        LoginController.getInstance().notifyLoginSucceeded(userInfo, result.userLogin.level,result.userLogin.nickname,result.userLogin.supportInfo, result.detail, result.extraFlag);
                    } else if (result.code == -1) {
                        // Failed
                        Logger.logDefault("login failed:" + result.message);

                        // For code -1 the listener is always told; the toast appears only when
                        // the server sent a message.
                        LoginController.getInstance().notifyLoginFailed(result.message, result.userLogin.level, result.detail, result.extraFlag);
                        if (result.message != null && !"".equals(result.message)) {
                            LoginController.getInstance().showToastMsg(result.message);
                        }

                    } else {
                        Logger.logDefault("login failed:" + result.message);
                        LoginController.getInstance().notifyLoginFailed(result.message, result.userLogin.level, result.detail, result.extraFlag);

                        if (result.message != null && !"".equals(result.message)) {
                            LoginController.getInstance().showToastMsg(result.message);
                        }
                    }
                } else {
                    // A null result shows the network error toast and tells the listener of it.
                    String networkError = ResourceUtils.getStringById(getActivity().getBaseContext(), ResUtil.getStringId(getActivity().getBaseContext(),"mqaw_netwrok_error"));
                    LoginController.getInstance().showToastMsg(networkError);
                    LoginController.getInstance().notifyLoginFailed(networkError, 0, "", 0);
                }
            }

            @Override
            public void onCancelled() {
            }
        };

        // The request starts before the waiting dialog is shown. showWaitingDialog is reached
        // through the static instance, which must already exist.
        loginTaskCallback.execute();

        instance.showWaitingDialog();
    }

    public void notifyLoginSucceeded(UserInfo userInfo, int accountType,String aliasName,AppUpdateInfo info, String detail, int pending) {
        isLoginSuccessPending = false;
        if (this.loginListener != null) {
            // show sdk floatball
            if (GameSdkManager.debugEnabled && accountType == 101) {
                FloatBall.getInstance(activity).attachToWindow();
            }
            this.loginListener.onSuccess(userInfo);
        } else {
            Logger.logDefault("logincallback is null");
        }
        // An empty nickname leaves any welcomeDialog from an earlier login in place.
        if(!StringUtils.isEmpty(aliasName)){
            this.welcomeDialog = new NoticeDialog(activity,aliasName);
        }
        // A restriction takes priority over the welcome dialog. For example, pending 101 goes to
        // LimitNoticeHelper, pending 5 opens a LimitLoginDialog, and pending 0 with a nickname
        // shows the welcome dialog. In the restriction case isLoginShown stays false, so
        // showWelcomeDialog can still show the welcome dialog later.
        if (pending > 0) {
            isLoginHandled = true;
            if (pending == 101 || pending == 102) {
                LimitNoticeHelper.getInstance().showNotice(activity, pending, detail);
            } else {
                loginDialog = new LimitLoginDialog(activity, detail, pending);
                loginDialog.show();
            }
        } else if (this.welcomeDialog != null) {
            this.isLoginShown = true;
            this.welcomeDialog.show();
        }

        // Periodically re-checks the online status until a restriction has been handled
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // GlobalConfig.onlineTimeInterval is used directly as milliseconds, so
                        // 30000 waits 30 s. Zero or a negative value falls back to 60 * 1000 = 60000 ms.
                        long checkTime = GlobalConfig.onlineTimeInterval;
                        if (checkTime <= 0) {
                            checkTime = 60 * 1000;
                        }
                        Thread.sleep(checkTime);
                    } catch (InterruptedException e) {
                        // An interruption is only logged, and the loop goes on to the check below.
                        Logger.logTagged2("stp error.", e.toString());
                    }

                    // A non-positive interval disables the check but not the sleeping, because
                    // the wait above then uses the 60 s fallback.
                    if (!LoginController.this.isLoginHandled && GlobalConfig.onlineTimeInterval > 0) {
                        LoginController.this.showPendingDialog();
                    }
                }
            }
        });

        Logger.logDefault("LoginActivity Finished");
    }

    /**
     * The restriction dialog opens before the listener is told. Unlike the success path, this
     * starts no polling and builds no welcome dialog.
     */
    public void notifyLoginFailed(String message, int accountType, String detail, int pending) {
        if (pending > 0) {
            isLoginHandled = true;
            if (pending == 101 || pending == 102) {
                LimitNoticeHelper.getInstance().showNotice(activity, pending, detail);
            } else {
                loginDialog = new LimitLoginDialog(activity, detail, pending);
                loginDialog.show();
            }
        }
        if (this.loginListener != null) {
            // hide float ball
            FloatBall.getInstance(activity).hideFromWindow();

            this.loginListener.onFailed(message);
        } else {
            Logger.logDefault("logincallback is null");
        }
        Logger.logDefault("notifyLoginFailed  Finished");
    }

    public void notifyLogoutFailed(String message) {
        // Unlike notifyLogoutSucceeded, this leaves the float ball as it is.
        if (this.logoutListener != null) {
            this.logoutListener.onFailed(message);
        } else {
            Logger.logDefault("logoutCallback is null");
        }
        Logger.logDefault("notifyLogoutFailed  Finished");
    }

    public void setActivity(Activity activity) {
        // Later UI calls use this Activity, but helper stays bound to the context given to
        // initialize.
        this.activity = activity;
    }

}
