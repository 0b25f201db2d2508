/*
 * Runs an SDK account login in a background callback, reports the outcome to the registered login
 * listener, and afterwards keeps reporting online time. init stores the Activity and opens the
 * account database. doLogin builds the request and shows a waiting dialog while the request runs.
 * onPostExecute saves the account locally and routes to onLoginSuccess or onLoginFailed, and
 * either outcome may show a limit notice or limit dialog chosen by extraFlag. Most state lives on
 * one shared instance, and the PageHost view-stack and title methods have empty bodies, so only
 * the waiting dialog, dialog stack and toast methods do work.
 */
package com.cyvalio.sdk.sub;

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
import com.cyvalio.sdk.common.views.ProgressView;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.LoginState;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.device.ThirdUserInfo;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.enums.SdkChannel;
import com.cyvalio.sdk.core.message2.AppUpdateInfo;
import com.cyvalio.sdk.core.message2.OnlineTimeRequest;
import com.cyvalio.sdk.core.message2.UserLoginRequest;
import com.cyvalio.sdk.core.params.AccountConstants;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.AccountInfo;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.response.OneKeyGameResult;
import com.cyvalio.sdk.core.response.UserInfoResult;
import com.cyvalio.sdk.core.response.UserLoginParser;
import com.cyvalio.sdk.core.response.UserLoginResult;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.Logger;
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

public class LoginSessionManager implements View.OnClickListener, PageHost {
    /**
     * Created lazily by getInstance; getExistingInstance returns it without creating it, so it
     * stays null until getInstance has run.
     */
    private static LoginSessionManager instance;
    private AccountDatabase accountDatabase;
    private Activity activity;
    /**
     * Filled and emptied only through pushDialogToStack and popDialogFromStack; nothing in this
     * class reads its contents.
     */
    private Stack<Dialog> dialogStack = new Stack<>();
    public AsyncCallback<OneKeyGameResult> logoutTask = null;
    /**
     * Holds the most recent login callback; each doLogin call replaces it.
     */
    public AsyncCallback<UserLoginResult> loginTask = null;
    public AsyncTask<Integer, Integer, Integer> loadTask = null;
    public ArrayList<AccountDatabase.RequestParams> requestList = new ArrayList<>();
    public ArrayList<AccountInfo.ItemRecord> itemList = new ArrayList<>();
    private LoginListener loginListener = null;
    private LogoutListener logoutListener = null;
    /**
     * At most one waiting dialog is tracked: showWaitingDialog cancels the previous one before
     * creating another, and cancelWaitingDialog sets this back to null.
     */
    private Dialog waitingDialog = null;
    private ProgressView progressView = null;
    /**
     * Built by onLoginSuccess only when a nickname is present, and shown at most once because
     * welcomeShown guards it.
     */
    private NoticeDialog welcomeDialog = null;
    private LimitLoginDialog loginDialog = null;
    public boolean welcomeShown = false;
    public boolean ready = false;
    /**
     * Set to true whenever a limit notice or limit dialog is shown. Once true, the online-time
     * loop stops calling checkLoginState. Nothing in this class sets it back to false.
     */
    public boolean dialogShown = false;
    private TermsDialog confirmDialog = null;
    private long lastTime = 0;
    /**
     * A single thread, so submitted tasks run one after another; the loop submitted by
     * onLoginSuccess never returns and keeps this thread busy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    public static boolean initialized = true;
    /**
     * Cleared by onLoginSuccess; nothing here sets it back to true.
     */
    public static boolean loginRequired = true;
    public static boolean loginFlag;
    public static final int DEFAULT_TYPE = 1;
    public static Session deviceInfo = null;
    public static GameRoleInfo roleInfo = null;

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void popViewFromStack() {
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void popViewFromStackWithUpdatedContent() {
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void pushViewToStack(BaseLayout baseLayout) {
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void setTitleDesc(int labelId, String tips) {
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void setTitleStep1Content(String title) {
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void setTitleStep2Content(String title) {
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void showLogoBar(int logoNum) {
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void showTitleBar(boolean show) {
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void showTitleSteps(int step1Res, int step2Res) {
    }

    private LoginSessionManager() {
    }

    /**
     * Creates the shared instance on the first call while holding the class lock, and returns that
     * same object on every later call.
     */
    public static synchronized LoginSessionManager getInstance() {
        LoginSessionManager loginSessionManager;
        synchronized (LoginSessionManager.class) {
            if (instance == null) {
                instance = new LoginSessionManager();
            }
            loginSessionManager = instance;
        }
        return loginSessionManager;
    }

    /**
     * Returns the shared instance without creating it, or null if getInstance has never been
     * called; the login callbacks rely on this accessor.
     */
    public static LoginSessionManager getExistingInstance() {
        return instance;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    /**
     * The Activity set here is read later by the background login and by every UI helper. Errors
     * thrown while starting the login are logged and swallowed, and neither listener is called for
     * them.
     */
    public void init(Activity activity, String account, LoginType loginType, String openId, ThirdUserInfo thirdUserInfo, SdkChannel sdkChannel) {
        this.activity = activity;
        // Replaced on every init call; onPostExecute writes the saved account into whichever
        // database is current when the result arrives.
        this.accountDatabase = new AccountDatabase(activity.getBaseContext());
        try {
            doLogin(account, loginType, openId, thirdUserInfo, sdkChannel);
        } catch (Exception e) {
            Logger.log("initac error." + e.getMessage());
        }
    }

    /**
     * Builds the request from the arguments, with two positions filled by empty strings, then
     * starts the callback and shows the waiting dialog; onPostExecute dismisses that dialog
     * whatever the outcome.
     */
    private void doLogin(final String account, final LoginType loginType, String openId, ThirdUserInfo thirdUserInfo, SdkChannel sdkChannel) {
        UserLoginRequest userLoginRequest = new UserLoginRequest(account, "", loginType, "", openId, sdkChannel);
        this.loginTask = new AsyncCallback<UserLoginResult>() {

            @Override // com.cyvalio.sdk.common.utils.AsyncCallback
            public Activity getActivity() {
                return LoginSessionManager.this.activity;
            }

            @Override // com.cyvalio.sdk.common.utils.AsyncCallback
            public UserLoginResult doInBackground() {
                // Runs off the UI thread; a null return is what onPostExecute treats as a network
                // error.
                return RequestClient.getInstance(LoginSessionManager.this.activity.getBaseContext()).requestUserLogin(userLoginRequest, thirdUserInfo, "");
            }

            @Override // com.cyvalio.sdk.common.utils.AsyncCallback
            public void onCancelled() {
            }

            @Override // com.cyvalio.sdk.common.utils.AsyncCallback
            public void onPostExecute(UserLoginResult userLoginResult) {
                // Dismissed first, so every branch below, including the null-result branch, leaves
                // no waiting dialog on screen.
                LoginSessionManager.getExistingInstance().cancelWaitingDialog();
                if (userLoginResult != null) {
                    String detail = userLoginResult.detail;
                    int extraFlag = userLoginResult.extraFlag;
                    int code = userLoginResult.code;
                    // Only code 0 counts as success; every other code, -1 included, goes through
                    // the same failure handling.
                    if (code == 0) {
                        // The record is assembled from stored Session values plus this result's
                        // timestamp, and openId is kept in the record's password field.
                        AccountDatabase.RequestParams requestParams = new AccountDatabase.RequestParams();
                        requestParams.userType = AccountConstants.DEFAULT_TYPE;
                        requestParams.userName = account;
                        requestParams.userId = Session.getDeviceId(LoginSessionManager.this.activity.getBaseContext());
                        requestParams.level = Session.getLevel(LoginSessionManager.this.activity.getBaseContext());
                        requestParams.platform = AccountInfo.platform;
                        requestParams.lastLoginTime = userLoginResult.userLogin.timestamp;
                        requestParams.isFastReg = Session.getLoginTimes(LoginSessionManager.this.activity);
                        requestParams.userPassword = openId;
                        // Updates a matching record or inserts a new one, so repeated logins of
                        // one account do not add rows, as far as isAccountPresent2 decides what
                        // matches.
                        if (LoginSessionManager.this.accountDatabase.isAccountPresent2(requestParams)) {
                            LoginSessionManager.this.accountDatabase.updateAccount(requestParams);
                        } else {
                            LoginSessionManager.this.accountDatabase.insertAccount(requestParams);
                        }
                        UserInfo userInfo = new UserInfo(Session.getDeviceId(LoginSessionManager.this.activity.getBaseContext()), Session.getAccount(LoginSessionManager.this.activity.getBaseContext()), userLoginResult.userLogin.timestamp, Session.getToken(LoginSessionManager.this.activity.getBaseContext()));
                        // Cleared before onLoginSuccess notifies the listener.
                        LoginState.pending = false;
                        LoginSessionManager existingInstance = LoginSessionManager.getExistingInstance();
                        UserLoginParser userLoginParser = userLoginResult.userLogin;
                        existingInstance.onLoginSuccess(userInfo, userLoginParser.level, userLoginParser.nickname, userLoginParser.supportInfo, detail, extraFlag);
                    } else if (code == -1) {
                        Logger.logDefault("login failed:" + userLoginResult.message);
                        // Reads userLogin.level, so a failed result is expected to carry a
                        // userLogin object. The listener hears of the failure even when the
                        // message is empty; in that case only the toast is skipped.
                        LoginSessionManager.getExistingInstance().onLoginFailed(userLoginResult.message, userLoginResult.userLogin.level, detail, extraFlag);
                        if (userLoginResult.message == null || "".equals(userLoginResult.message)) {
                            return;
                        }
                        LoginSessionManager.getExistingInstance().showToastMsg(userLoginResult.message);
                    } else {
                        // Handled exactly as code -1: log the message, notify the failure, then
                        // show a toast only for a non-empty message.
                        Logger.logDefault("login failed:" + userLoginResult.message);
                        LoginSessionManager.getExistingInstance().onLoginFailed(userLoginResult.message, userLoginResult.userLogin.level, detail, extraFlag);
                        if (userLoginResult.message == null || "".equals(userLoginResult.message)) {
                            return;
                        }
                        LoginSessionManager.getExistingInstance().showToastMsg(userLoginResult.message);
                    }
                } else {
                    // A null result means the request produced nothing. The user sees a
                    // network-error toast, and the login listener hears it as a failure.
                    String networkError = ResourceUtils.getStringById(LoginSessionManager.this.activity.getBaseContext(), ResUtil.getStringId(LoginSessionManager.this.activity.getBaseContext(), "mqaw_netwrok_error"));
                    LoginSessionManager.getExistingInstance().showToastMsg(networkError);
                    LoginSessionManager.getExistingInstance().onLoginFailed(networkError, 0, "", 0);
                }
            }
        };
        // execute runs doInBackground and then onPostExecute, which cancels the waiting dialog
        // that the next line shows.
        this.loginTask.execute();
        instance.showWaitingDialog();
    }

    /**
     * Called from the executor thread, so the network request runs off the UI thread and only the
     * dialog work is posted back with runOnUiThread. Does nothing when Session holds no account.
     */
    private void checkLoginState() {
        if (!StringUtils.isEmpty(Session.getAccount(this.activity))) {
            OnlineTimeRequest onlineTimeRequest = new OnlineTimeRequest();
            final UserInfoResult requestUploadOnlineTime = RequestClient.getInstance(this.activity).requestUploadOnlineTime(onlineTimeRequest);
            // A positive extraFlag in the upload reply leads to a dialog only if none has been
            // shown yet; dialogShown is checked here and then set on the UI thread.
            if (requestUploadOnlineTime != null && requestUploadOnlineTime.extraFlag > 0 && !this.dialogShown) {
                this.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LoginSessionManager.this.dialogShown = true;
                        int extraFlag = requestUploadOnlineTime.extraFlag;
                        // Flags 101 and 102 go to LimitNoticeHelper; any other positive flag opens
                        // a LimitLoginDialog instead.
                        if (extraFlag == 101 || extraFlag == 102) {
                            LimitNoticeHelper.getInstance().showNotice(LoginSessionManager.this.activity, requestUploadOnlineTime.extraFlag, requestUploadOnlineTime.detail);
                            return;
                        }
                        LoginSessionManager.this.loginDialog = new LimitLoginDialog(LoginSessionManager.this.activity, requestUploadOnlineTime.detail, requestUploadOnlineTime.extraFlag);
                        LoginSessionManager.this.loginDialog.show();
                    }
                });
            }
        }
    }

    /**
     * detail and extraFlag are the limit detail and flag. The listener is told of success before
     * any limit or welcome dialog is shown.
     */
    public void onLoginSuccess(UserInfo userInfo, int level, String nickname, AppUpdateInfo appUpdateInfo, String detail, int extraFlag) {
        loginRequired = false;
        if (this.loginListener != null) {
            // The float ball is attached only when a listener is set, debug is enabled and level
            // equals 101.
            if (GameSdkManager.debugEnabled && level == 101) {
                FloatBall.getInstance(this.activity).attachToWindow();
            }
            this.loginListener.onSuccess(userInfo);
        } else {
            Logger.logDefault("logincallback is null");
        }
        // Built here but shown below only when extraFlag is not positive; otherwise showWelcome
        // can still show it once later, because welcomeShown stays false.
        if (!StringUtils.isEmpty(nickname)) {
            this.welcomeDialog = new NoticeDialog(this.activity, nickname);
        }
        // For example, extraFlag 101 shows the limit notice and sets dialogShown, so the welcome
        // dialog stays hidden and the loop never calls checkLoginState; extraFlag 0 shows the
        // welcome dialog if a nickname arrived.
        if (extraFlag > 0) {
            this.dialogShown = true;
            if (extraFlag == 101 || extraFlag == 102) {
                LimitNoticeHelper.getInstance().showNotice(this.activity, extraFlag, detail);
            } else {
                this.loginDialog = new LimitLoginDialog(this.activity, detail, extraFlag);
                this.loginDialog.show();
            }
        } else if (this.welcomeDialog != null) {
            this.welcomeShown = true;
            this.welcomeDialog.show();
        }
        // Periodically reports online time until a limit dialog has been shown
        this.executor.execute(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                while (true) {
                    try {
                        // A zero or negative configured interval still sleeps 60000 ms between
                        // passes, but checkLoginState is then skipped, because the check below
                        // needs a positive configured value.
                        long interval = GlobalConfig.onlineTimeInterval;
                        if (interval <= 0) {
                            interval = 60000;
                        }
                        Thread.sleep(interval);
                    } catch (InterruptedException e) {
                        Logger.logTagged2("stp error.", e.toString());
                    }
                    if (!LoginSessionManager.this.dialogShown && GlobalConfig.onlineTimeInterval > 0) {
                        LoginSessionManager.this.checkLoginState();
                    }
                }
            }
        });
        Logger.logDefault("LoginActivity Finished");
    }

    /**
     * Shows the limit notice or limit dialog first, chosen by extraFlag as on success, then hides
     * the float ball and notifies the listener; without a listener the float ball is left as it
     * is.
     */
    public void onLoginFailed(String message, int level, String detail, int extraFlag) {
        if (extraFlag > 0) {
            this.dialogShown = true;
            if (extraFlag == 101 || extraFlag == 102) {
                LimitNoticeHelper.getInstance().showNotice(this.activity, extraFlag, detail);
            } else {
                this.loginDialog = new LimitLoginDialog(this.activity, detail, extraFlag);
                this.loginDialog.show();
            }
        }
        if (this.loginListener != null) {
            FloatBall.getInstance(this.activity).hideFromWindow();
            this.loginListener.onFailed(message);
        } else {
            Logger.logDefault("logincallback is null");
        }
        Logger.logDefault("notifyLoginFailed  Finished");
    }

    /**
     * Hides the float ball only when a logout listener is registered.
     */
    public void notifyLogoutSucceeded() {
        if (this.logoutListener != null) {
            FloatBall.getInstance(this.activity).hideFromWindow();
            this.logoutListener.onSuccess();
        } else {
            Logger.logDefault("logoutCallback is null");
        }
        Logger.logDefault("notifyLogoutSucceeded  Finished");
    }

    public void onLogoutFailed(String message) {
        if (this.logoutListener != null) {
            this.logoutListener.onFailed(message);
        } else {
            Logger.logDefault("logoutCallback is null");
        }
        Logger.logDefault("notifyLogoutFailed  Finished");
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }

    /**
     * Does nothing when onLoginSuccess received no nickname; otherwise shows the dialog at most
     * once, since nothing here resets welcomeShown.
     */
    public void showWelcome() {
        NoticeDialog noticeDialog = this.welcomeDialog;
        if (noticeDialog != null && !this.welcomeShown) {
            this.welcomeShown = true;
            noticeDialog.show();
        }
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void cancelWaitingDialog() {
        // Can be called when no dialog exists or when it is already hidden; the field is cleared
        // either way.
        Dialog dialog = this.waitingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.waitingDialog.dismiss();
        }
        this.waitingDialog = null;
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void popDialogFromStack() {
        // Popping an empty stack is ignored rather than throwing EmptyStackException.
        if (this.dialogStack.size() > 0) {
            this.dialogStack.pop();
        }
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void pushDialogToStack(Dialog dialog) {
        this.dialogStack.push(dialog);
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void showToastMsg(final String msg) {
        // Posts the toast to the UI thread, so background threads can call this; nothing happens
        // when no Activity is set.
        if (this.activity != null) {
            this.activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(LoginSessionManager.this.activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override // com.cyvalio.sdk.core.ui.PageHost
    public void showWaitingDialog() {
        // Inflates the waiting layout, starts the spinner animation on its image, and shows a
        // dialog that the back key can cancel but a touch outside cannot.
        cancelWaitingDialog();
        View view = LayoutInflater.from(this.activity.getBaseContext()).inflate(ResUtil.getLayoutId(this.activity, "mqaw_waiting_dialog"), null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(ResUtil.getId(this.activity, "mqaw_waiting_dialog_layout"));
        ((ImageView) view.findViewById(ResUtil.getId(this.activity, "mqaw_waiting_img"))).startAnimation(AnimationUtils.loadAnimation(this.activity, ResUtil.getAnimId(this.activity, "mqaw_waiting_anim")));
        this.waitingDialog = new Dialog(this.activity, ResUtil.getStyleId(this.activity, "mqaw_waiting_dialog"));
        this.waitingDialog.setCanceledOnTouchOutside(false);
        this.waitingDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.waitingDialog.setCancelable(true);
        this.waitingDialog.show();
    }
}
