/*
 * Central entry point the game calls for SDK setup, login and logout, payment, role reporting,
 * lifecycle forwarding and channel queries. Most methods first check ManifestConfig.cloudGame and
 * hand the call to GameSdkManager. Otherwise they choose between SdkFacade, when init has set
 * useSubSdk, and a built-in path that uses LoginManager, ChannelManager, FloatBall and SdkCore.
 * init should run first, because it stores currentActivity and sets useSubSdk, and several methods
 * read currentActivity instead of their own argument. checkPermissionsThenInit leads into
 * showLogin, which calls init again five seconds later when no valid token is stored.
 */
package com.cyvalio.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.sub.SubConstant;
import com.cyvalio.sdk.common.enums.DialogEventType;
import com.cyvalio.sdk.common.enums.EventSource;
import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.common.utils.OaidInitializer;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.bridge.AppManagerBridge;
import com.cyvalio.sdk.core.bridge.CsiBridge;
import com.cyvalio.sdk.core.bridge.TapBridge;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.config2.StorageKeys;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.message2.AppUpdateInfo;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.params.ParamsBuilder;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.PayChannelRegistry;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.state.BrandSelector;
import com.cyvalio.sdk.core.state.SharedStateHolder;
import com.cyvalio.sdk.core.task.RequestThread;
import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.core.channel.PayManager;
import com.cyvalio.sdk.core.util.AppInfoUtils;
import com.cyvalio.sdk.core.util.UuidUtils;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RealNameInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.entity.ShareInfo;
import com.cyvalio.sdk.floatball.FloatBall;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.listener.PrivacyListener;
import com.cyvalio.sdk.listener.RealNameInfoListener;
import com.cyvalio.sdk.listener.ShareResultListener;
import com.cyvalio.sdk.login.LoginController;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.managementCenter.NoticeManager;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.common.utils.OrderSyncManager;
import com.cyvalio.sdk.sub.ChannelManager;
import com.cyvalio.sdk.sub.SdkFacade;
import com.cyvalio.sdk.sub.share.ShareManager;
import com.cyvalio.sdk.thirdsdk.GameSdkManager;
import com.cyvalio.sdk.v2.manager.EventManager;
import com.cyvalio.sdk.v2.utils.PrivacyDialogs;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.DialogAction;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton whose public fields are shared state read and written across its methods;
 * the synchronized methods all lock on this one instance.
 */
public class MqawSdkManager {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static MqawSdkManager instance;
    /**
     * Set by init and read by checkPermissionsThenInit, logout, showLogin and getSdkChannel, so it
     * is null for any of them called before init.
     */
    public Activity currentActivity;
    /**
     * Only init changes this, and only to true: the platform flag must equal "true" and
     * currentActivity must be non-null. It is never reset to false.
     */
    public boolean useSubSdk = false;
    /**
     * showLogin sets this after it first hands an update to AppManagerBridge. Once it is set,
     * later logins skip the update prompt and pass appUpdate=false to LoginManager.
     */
    public boolean appUpdateShown = false;

    private MqawSdkManager() {
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot each build a separate
     * instance.
     */
    public static synchronized MqawSdkManager getInstance() {
        if (instance == null) {
            instance = new MqawSdkManager();
        }
        return instance;
    }

    /**
     * Requests runtime permissions only outside the INLAND region, with request code 1; any
     * exception is swallowed, so a failed request is silent.
     */
    private void requestRequiredPermissions(final Activity activity) {
        // Only the exact value 1 skips the request. checkPermissionsThenInit skips its dialog for
        // any value above 0, so a value of 2 skips the dialog but still requests permissions here.
        if (AppInfoUtils.getMetaInt(activity, permissionNotApplyKey) == 1) {
            return;
        }
        try {
            Logger.logDefault("requestPhoneStatePermission");
            if (!GlobalConfig.region.equals(RegionType2.INLAND)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Both storage permissions are already granted here, so this test reduces to
                    // READ_PHONE_STATE being missing; all three permissions are then asked for in
                    // one request.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    // When either storage permission is missing, only the two storage permissions
                    // are requested, and READ_PHONE_STATE waits for a later call.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        } catch (Exception e) {
        }

    }

    public void showPrivacyPolicy(final Context context, final PrivacyListener privacyListener) {
        // A cloud game agrees at once, with no dialog and no OAID setup.
        if (ManifestConfig.cloudGame) {
            if (privacyListener != null) {
                privacyListener.onAgree();
            }
            return;
        }
        // Wraps the caller's listener so that OAID setup follows agreement. With a null caller
        // listener, agreeing through the dialog does not set up OAID.
        PrivacyListener wrappedListener = new PrivacyListener() {
            @Override
            public void onAgree() {
                if (privacyListener != null) {
                    privacyListener.onAgree();
                    OaidInitializer.initOaid(context);
                }

            }

            @Override
            public void onExit() {
                if (privacyListener != null) {
                    privacyListener.onExit();
                }
            }
        };
        // A valid stored token counts as earlier agreement: no dialog is shown, OAID is set up,
        // and onAgree is called directly.
        if (!SdkBaseInfo.isTokenValid(context)) {
            PrivacyDialogs.showPrivacyDialog(context, wrappedListener);
        } else {
            OaidInitializer.initOaid(context);
            if (privacyListener != null) {
                privacyListener.onAgree();
            }
        }


    }

    /**
     * Synchronized with init, showLogin, pay and checkPermissionsThenInit, so a logout cannot
     * interleave with them. The cloud check runs before the null check, so a cloud game delegates
     * even when the activity is null.
     */
    public synchronized void logout(Activity activity) {

        if (ManifestConfig.cloudGame) {
            GameSdkManager.getInstance().logout(activity);
            return;
        }

        if (activity == null) {
            return;
        }

        if (useSubSdk) {
            // With the sub SDK, the whole logout goes to CsiBridge and none of the local session
            // state below is touched.
            CsiBridge.getInstance().onLogout(activity);
        } else {
            try {

                hideDragonController2(activity);
                // The device id is read before the session and role data are cleared, and is used
                // afterwards to find the stored account.
                String device = Session.getDeviceId(activity);
                Session.clearSession(activity);
                GameRoleInfo.clearSession(activity);
                LoginManager.getInstance().notifyLogoutSucceeded(activity);
                ChannelManager.getInstance().onExit();
                if (!StringUtils.isEmpty(device)) {
                    // A TAP_TAP account also has its Tap float window hidden, on currentActivity
                    // rather than the argument. A failure there is only logged and does not turn
                    // the logout into a failure.
                    AccountDatabase.RequestParams mRequestParams = (new AccountDatabase(activity.getBaseContext())).getAccountByUserId(device);
                    if (mRequestParams != null) {
                        if (LoginType.TAP_TAP.getCode() == mRequestParams.userType) {
                            try {
                                TapBridge.getInstance().hideFloatWindow(currentActivity);
                            } catch (Exception e) {
                                Logger.log("tpLoginF error." + e.getMessage());
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any other exception in the built-in path is reported to LoginManager's listener
                // as a failed logout with this fixed message.
                LoginManager.getInstance().notifyLogoutFailed("登出失败");
            }

        }

    }

    /**
     * The built-in path only hides the float ball and reloads SdkCore's config; it does not finish
     * the activity.
     */
    public void exit(Activity activity) {
        if (ManifestConfig.cloudGame) {
            return;
        }
        if (useSubSdk) {
            CsiBridge.getInstance().onExit(activity);
        } else {
            hideDragonController2(activity);
            SdkCore.getInstance().loadConfig(activity);
        }
    }

    /**
     * On the built-in path destroy, stop and restart do nothing; only the sub SDK receives these
     * callbacks.
     */
    public void onDestroy(Activity activity) {
        if (ManifestConfig.cloudGame) {
            return;
        }
        if (useSubSdk) {
            SdkFacade.getInstance().onDestroy(activity);
        }

    }

    public void onPause(Activity activity) {
        if (ManifestConfig.cloudGame) {
            return;
        }
        if (useSubSdk) {
            SdkFacade.getInstance().onPause(activity);
        } else {
            // The float ball is hidden while paused and shown again in onResume.
            hideDragonController2(activity);
            ChannelManager.getInstance().onPause(activity);
        }

    }

    public void onStop(Activity activity) {
        if (ManifestConfig.cloudGame) {
            return;
        }
        if (useSubSdk) {
            SdkFacade.getInstance().onStop(activity);
        }

    }

    public void onResume(Activity activity) {
        if (ManifestConfig.cloudGame) {
            return;
        }
        if (useSubSdk) {
            SdkFacade.getInstance().onResume(activity);
        } else {
            // The float ball is shown again only when LoginManager.canAutoLogin is false.
            if (!LoginManager.canAutoLogin) {
                showDragonController2(activity);
            }
            ChannelManager.getInstance().onResume(activity);
        }

    }

    public void onRestart(Activity activity) {
        if (ManifestConfig.cloudGame) {
            return;
        }
        if (useSubSdk) {
            SdkFacade.getInstance().onRestart(activity);
        }

    }

    /**
     * Opens notice type 1. Unlike most siblings it has no cloud-game check, so it runs in every
     * mode.
     */
    public void openCustomerService(Activity activity) {
        NoticeManager.getInstance().showNotice(activity, 1);
    }

    public void openUserManagementCenter(Activity activity) {
        if (ManifestConfig.cloudGame) {
            return;
        }
        Logger.logDefault("openUserManagementCenter() called in thread [" + Thread.currentThread().getId() + "]");
        ManagementCenterActivity.openUserManagementCenterFromButton(activity);
    }

    /**
     * Attaches the float ball for the given activity; FloatBall.getInstance is given that activity
     * each time.
     */
    public void showDragonController2(Activity activity) {
        Logger.logDefault("showDragonController() called in thread [" + Thread.currentThread().getId() + "]");
        FloatBall.getInstance(activity).attachToWindow();
    }

    public NoticeDialog commonView;

    /**
     * Manifest meta-data key read through getMetaInt by both requestRequiredPermissions and
     * checkPermissionsThenInit.
     */
    private final String permissionNotApplyKey = "mqaw_not_apply_permission";
    /**
     * HTML explaining the phone-state and storage permissions. It is converted with Html.fromHtml
     * and shown in the dialog before requestRequiredPermissions runs.
     */
    private final String permissionDescriptionHtml = "<p>" + "<strong>设备权限</strong>：我们需要读取你的电话设备权限以获取设备信息，用于账号识别和安全保证功能" + "</p>\n<p>"
            + "<strong>存储权限</strong>：我们需要获取设备外部存储权限用于存储及读取游戏数据和文件。" + "</p>";

    /**
     * The meta-data value and token validity are read once, before any branch, and the same values
     * are later passed to showLogin. For example, with a value of 0 and no token the dialog
     * appears; with a value above 0 or a valid token, showLogin runs at once.
     */
    public synchronized void checkPermissionsThenInit(final Activity activity) {

        final int permissionStatus = AppInfoUtils.getMetaInt(activity, permissionNotApplyKey);
        final boolean isTokenValid = SdkBaseInfo.isTokenValid(activity);
        if (ManifestConfig.cloudGame) {
            GameSdkManager.getInstance().checkLogin(activity);
            return;
        }

        // The stored OAID is read through currentActivity, so this relies on init having run. OAID
        // is set up again only when none is stored yet.
        if (StringUtils.isEmpty(SdkBaseInfo.getString(currentActivity, "oaId"))) {
            OaidInitializer.initOaid(activity);
        }

        if (isTokenValid || permissionStatus > 0) {
            showLogin(activity, isTokenValid);
        } else {
            Spanned permissionDescriptionSpanned = Html.fromHtml(permissionDescriptionHtml);
            // The dialog cannot be cancelled, so the user can only leave it through its single
            // button, which leads into showLogin.
            new MaterialDialog.Builder(currentActivity).content(permissionDescriptionSpanned).title("权限申请列表")
                    .positiveText("确认").cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Runs later, on the dialog's click, outside this method's lock, and
                            // uses the token validity captured before the dialog opened.
                            showLogin(activity, isTokenValid);
                        }
                    })
                    .show();
        }
    }

    /**
     * Synchronized, and also called again from showLogin's delayed task, which must wait for any
     * running synchronized call on the singleton.
     */
    public synchronized void init(final Activity activity, final InitSdkListener listener) {
        currentActivity = activity;

        try {
            // Only the exact string "true" turns the sub SDK on. An empty value, any other value
            // or an exception leaves useSubSdk as it was.
            String test = AppInfoUtils.getIsPlatform(activity);
            if (!StringUtils.isEmpty(test)) {
                if (test.equals("true")) {
                    if (currentActivity != null) {
                        useSubSdk = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!GlobalConfig.region.equals(RegionType2.INLAND)) {
            // Outside the INLAND region agreement is stored as given, so the privacy step has
            // nothing left to ask there.
            SdkBaseInfo.putString(activity, StorageKeys.agreementKey, "1");
        }
        // Cloud games attach to GameSdkManager, and sub-SDK setups initialize SdkFacade.
        // SdkCore.init below then runs in every mode with the same listener.
        if (ManifestConfig.cloudGame) {
            try {
                GameSdkManager.getInstance().attach(activity);
            } catch (Exception e) {
                Logger.log("initsdk error." + e.getMessage());
            }
        } else if (useSubSdk) {
            SdkFacade.getInstance().init(activity, listener);
        }
        try {
            SdkCore.getInstance().init(activity, listener);
        } catch (Exception e) {
            Logger.log("initsdk error." + e.getMessage());
        }
        // The stored Tap switch becomes a flag. "true" sets it, any other non-empty value such as
        // "false" or "0" clears it, and a missing or empty value sets it.
        String tapAppSwitch = SdkBaseInfo.getString(currentActivity, StorageKeys.tapAppSwitchKey);
        if (!StringUtils.isEmpty(tapAppSwitch)) {
            if (tapAppSwitch.equals("true")) {
                SubConstant.TAP_APP_SWITCH = true;
            } else {
                SubConstant.TAP_APP_SWITCH = false;
            }
        } else {
            SubConstant.TAP_APP_SWITCH = true;
        }
        try {
            if (!ManifestConfig.cloudGame) {
                // Order syncing starts only outside cloud games; a failure is logged and init goes
                // on.
                OrderSyncManager.getInstance(activity).startSync();
            }
        } catch (Exception e) {
            Logger.log("initad error." + e.getMessage());
        }
        try {
            // ChannelManager is set up on the UI thread with the trimmed project id and the token
            // validity at that moment, so init itself can be called from another thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChannelManager.getInstance().initWithActivity(activity, AppInfoUtils.getProjectId(activity).trim(),
                            SdkBaseInfo.isTokenValid(activity), null);
                }
            });
        } catch (Exception e) {
            Logger.log("initad error." + e.getMessage());
        }

        // With the google_hw channel and a client id, history orders are queried on payment
        // channel 42. The client id is sent as both appId and productId.
        if (!StringUtils.isEmpty(ManifestConfig.channelPlatform) && "google_hw".equals(ManifestConfig.channelPlatform)
                && !StringUtils.isEmpty(ManifestConfig.googleClientId)) {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("appId", ManifestConfig.googleClientId);
                mJsonObject.put("productId", ManifestConfig.googleClientId);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            // Each history order returned through onSuccess is turned into a ChargeResult and sent
            // off by a RequestThread; failures and cancels are ignored.
            PayChannelRegistry.getInstance().getChannel(42).queryHistoryOrders(activity, mJsonObject.toString(), new PayCallback() {
                @Override
                public void onFailure(OrderInfo2 orderInfo) {
                }

                @Override
                public void onSuccess(OrderInfo2 orderInfo) {
                    // Content such as "HISTORY_ORDER:A1" gives the order id "A1". Any other
                    // content leaves the id empty. replace strips every occurrence of the marker,
                    // not only the leading one.
                    String order = "";
                    if (orderInfo != null) {
                        if (!StringUtils.isEmpty(orderInfo.getContent())) {
                            if (orderInfo.getContent().startsWith("HISTORY_ORDER:")) {
                                order = orderInfo.getContent().replace("HISTORY_ORDER:", "");
                            }
                        }
                    }

                    // The ChargeResult keeps the full raw content as its result code, status "0",
                    // the extra field as its description and payment id 42.
                    ChargeResult mChargeResult = new ChargeResult();
                    mChargeResult.setOrderId(order);
                    mChargeResult.setPaymentId(42);
                    mChargeResult.setResultCode(orderInfo.getContent());
                    mChargeResult.setStatusCode("0");
                    mChargeResult.setDesc(orderInfo.getExtra());
                    new RequestThread(activity,
                            null, mChargeResult).start();
                }

                @Override
                public void onCancel(String s) {

                }
            });

        } else if (!StringUtils.isEmpty(ManifestConfig.channelPlatform) && "qoo_app_hw".equals(ManifestConfig.channelPlatform)) {
            // For qoo_app_hw, the QOO_APP channel is first initialized with an empty JSON object,
            // "{}". The history query on channel 46 starts only after that succeeds.
            ThirdSdk mPayChannel = PayManager.getInstance().getChannel(LoginType.QOO_APP);
            if (mPayChannel != null) {
                JSONObject mJsonObject = new JSONObject();
                mPayChannel.init(currentActivity, mJsonObject.toString(), new InitCallback() {
                    @Override
                    public void onSuccess(String s) {

                        // Uses the same history-order handling as the channel 42 branch above,
                        // with an empty query string and payment id 46.
                        PayChannelRegistry.getInstance().getChannel(46).queryHistoryOrders(activity, "", new PayCallback() {
                            @Override
                            public void onFailure(OrderInfo2 orderInfo) {
                            }

                            @Override
                            public void onSuccess(OrderInfo2 orderInfo) {
                                String order = "";
                                if (orderInfo != null) {
                                    if (!StringUtils.isEmpty(orderInfo.getContent())) {
                                        if (orderInfo.getContent().startsWith("HISTORY_ORDER:")) {
                                            order = orderInfo.getContent().replace("HISTORY_ORDER:", "");
                                        }
                                    }
                                }

                                ChargeResult mChargeResult = new ChargeResult();
                                mChargeResult.setOrderId(order);
                                mChargeResult.setPaymentId(46);
                                mChargeResult.setResultCode(orderInfo.getContent());
                                mChargeResult.setStatusCode("0");
                                mChargeResult.setDesc(orderInfo.getExtra());
                                new RequestThread(activity, null,
                                        mChargeResult).start();
                            }
                            @Override
                            public void onCancel(String s) {

                            }
                        });
                    }

                    @Override
                    public void onFailed(String s) {
                    }
                });
            }
        }

    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }


    /**
     * Stores "1" or "0" as the agreement flag. OAID is set up only on agreement, and a null
     * activity changes nothing.
     */
    public void markPrivacyAgreed(Activity activity, boolean agreed) {
        if (null == activity) {
            return;
        }
        SdkBaseInfo.putString(activity, StorageKeys.agreementKey, agreed ? "1" : "0");
        if (agreed) {
            OaidInitializer.initOaid(activity);
        }
    }


    /**
     * Time in milliseconds of the last role report that was sent on; 0 means none yet. Used
     * together with lastRoleInfoKey to drop repeat reports.
     */
    public long lastRoleUpdateTime = 0;
    public String lastRoleInfoKey = null;

    /**
     * Builds a key from the role fields joined by ":", with a trailing colon. For example, id 7,
     * name A, server 3, S1, vip 0, level 10 and time t give "7:A:3:S1:0:10:t:". A null field
     * appears as "null".
     */
    public void submitRoleInfo(final Activity activity, final RoleInfo roleInfo, final String roleLevelMTime) {
        StringBuffer lastRoleStr = new StringBuffer();
        lastRoleStr.append(roleInfo.getGameRoleID()).append(":");
        lastRoleStr.append(roleInfo.getGameRoleName()).append(":");
        lastRoleStr.append(roleInfo.getServerID()).append(":");
        lastRoleStr.append(roleInfo.getServerName()).append(":");
        lastRoleStr.append(roleInfo.getVipLevel()).append(":");
        lastRoleStr.append(roleInfo.getGameRoleLevel()).append(":");
        lastRoleStr.append(roleLevelMTime).append(":");
        String roleInfoStr = lastRoleStr.toString();

        // Identical role reports within two minutes are skipped
        if (lastRoleInfoKey == null || !lastRoleInfoKey.equals(roleInfoStr)
                || this.lastRoleUpdateTime <= 0
                || System.currentTimeMillis() - this.lastRoleUpdateTime >= 120000) {
            // The key and time are recorded before the report is sent. For example, a repeat at
            // 119999 ms is dropped and one at 120000 ms goes through, even if the earlier report
            // failed.
            this.lastRoleUpdateTime = System.currentTimeMillis();
            this.lastRoleInfoKey = roleInfoStr;


            // Cloud games still go through the two-minute filter above before delegating.
            if (ManifestConfig.cloudGame) {
                GameSdkManager.getInstance().reportRole(activity, roleInfo, roleLevelMTime);
                return;
            }

            Thread mThread = new Thread() {
                @Override
                public void run() {
                    // retry starts at 1 and is decremented before the request, so the body runs
                    // once whether or not the result code is 0.
                    int retry = 1;
                    while (retry > 0) {
                        retry--;
                        // Both the channel report and the server request run on this background
                        // thread, off the caller's thread.
                        ChannelManager.getInstance().reportRole(Session.getDeviceId(activity), Session.getAccount(activity),
                                roleInfo.getGameRoleID(), roleInfo.getGameRoleName(), roleInfo.getServerID(), roleInfo.getGameRoleLevel(), roleInfo.getVipLevel(), roleLevelMTime);
                        ResultInfo result = RequestClient.getInstance(activity).requestGameRoleInfo(roleInfo, roleLevelMTime);
                        if (result != null && result.code == 0) {
                            break;
                        }
                    }
                }
            };
            mThread.start();

            // The sub SDK receives the report on the caller's thread, in addition to the built-in
            // server report above.
            if (useSubSdk) {
                SdkFacade.getInstance().submitRoleInfo(activity, roleInfo, roleLevelMTime);
            }


        }

    }

    /**
     * Marks the SDK initialized and stores agreement before anything else, whichever branch
     * follows.
     */
    public synchronized void showLogin(final Activity activity, final boolean tokenValid) {

        if (null == activity) {
            return;
        }
        GlobalConfig.initialized = true;
        SdkBaseInfo.putString(activity, StorageKeys.agreementKey, "1");
        // Without a token, permissions are requested and init is run again after 5000 ms with a
        // listener that does nothing. new Handler() needs a Looper on the calling thread; if there
        // is none, the resulting exception is caught and only logged.
        if (!tokenValid) {
            requestRequiredPermissions(activity);
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        init(activity, new InitSdkListener() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailed(String message) {

                            }
                        });
                    }
                }, 5000);
            } catch (Exception e) {
                Logger.log("initMiiterror." + e.getMessage());
            }
        } else {
            // With a token, SdkCore is initialized on currentActivity, but not while
            // GlobalConfig.paused is set.
            if (!GlobalConfig.paused) {
                SdkCore.getInstance().init(currentActivity, new InitSdkListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
            }
        }

        // The Tap activity callback is registered on the UI thread, and only when a Tap app id is
        // configured.
        if (!StringUtils.isEmpty(ManifestConfig.tapAppId)) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TapBridge.getInstance().setActivityCallback(activity, new InitCallback() {
                            @Override
                            public void onSuccess(String message) {
                            }

                            @Override
                            public void onFailed(String message) {
                            }
                        });

                    }
                });
            } catch (Exception e) {
                Logger.log("tpLoginF error." + e.getMessage());
            }
        }


        // Picks the login UI: GameSdkManager when it is enabled, otherwise SdkFacade.onStart for
        // the sub SDK, otherwise the built-in LoginManager.
        if (GameSdkManager.sdkEnabled) {
            GameSdkManager.getInstance().checkLogin(activity);
        } else if (useSubSdk) {
            SdkFacade.getInstance().onStart(activity);
        } else {

            boolean appUpdate = false;
            AppUpdateInfo updateInfo = null;

            try {
                // A pending update is read from SharedStateHolder. If the lookup fails, the update
                // is treated as absent and login still goes on.
                updateInfo = (AppUpdateInfo) SharedStateHolder.getInstance().get("appUpdateInfo");
                if (updateInfo != null && !appUpdateShown) {
                    appUpdate = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parameters are rebuilt for this activity before LoginManager.init uses them; the
            // float ball is then hidden while the login screen is up.
            ParamsBuilder.resetInstance(activity);
            LoginManager.getInstance().init(activity, appUpdate, false, null);
            FloatBall.getInstance(currentActivity != null ? currentActivity : activity).hideFromWindow();

            // The update prompt is handed to AppManagerBridge once, after LoginManager.init has
            // been given the same appUpdate flag.
            if (updateInfo != null && !appUpdateShown) {
                appUpdateShown = true;
                AppManagerBridge.getInstance().updateApp(activity, updateInfo);
            }

        }

        try {
            // The splash and login-page event are sent in every mode. extInfo becomes, for
            // example, {"init":"false"} when GlobalConfig.paused is false.
            ChannelManager.getInstance().showSplash(activity, AppInfoUtils.getProjectId(activity).trim(), tokenValid);
            String tractId = UuidUtils.generateUuid();
            String extInfo = "{\"init\":\"" + GlobalConfig.paused + "\"}";
            EventManager.getInstance().sendEvent(activity, "", tractId, EventSource.SDK_EVENT, DialogEventType.SDK_LOGIN_PAGE_SHOW.name(), extInfo);
        } catch (Exception e) {
            Logger.log("showLogin error." + e.getMessage());
        }
    }


    /**
     * The routing reads useSubSdk and the GameSdkManager flags at call time, so it depends on init
     * having already run. setLogoutListener repeats the same order.
     */
    public void setLoginListener(LoginListener loginListener) {

        if (ManifestConfig.cloudGame) {
            GameSdkManager.getInstance().setLoginListener(loginListener);
            return;
        }

        if (GameSdkManager.sdkEnabled && GameSdkManager.loginEnabled) {
            // LoginController is chosen only when both sdkEnabled and loginEnabled are set.
            LoginController.getInstance().setLoginListener(loginListener);
        } else if (useSubSdk) {
            SdkFacade.getInstance().login(loginListener);
        } else {
            LoginManager.getInstance().setLoginListener(loginListener);
        }
    }

    /**
     * Same routing as setLoginListener, so the logout listener ends up with the same component as
     * the login listener.
     */
    public void setLogoutListener(LogoutListener logoutListener) {
        if (ManifestConfig.cloudGame) {
            GameSdkManager.getInstance().setLogoutListener(logoutListener);
            return;
        }
        if (GameSdkManager.sdkEnabled && GameSdkManager.loginEnabled) {
            LoginController.getInstance().setLogoutListener(logoutListener);
        } else if (useSubSdk) {
            SdkFacade.getInstance().logout(logoutListener);
        } else {
            LoginManager.getInstance().setLogoutListener(logoutListener);
        }
    }

    public void hideDragonController2(Activity activity) {
        Logger.logDefault("hideDragonController() called in thread [" + Thread.currentThread().getId() + "]");
        FloatBall.getInstance(activity).hideFromWindow();
    }

    /**
     * The sub SDK takes the payment only when GameSdkManager is disabled; every other non-cloud
     * case opens PayActivity.
     */
    public synchronized void pay(final Activity activity, OrderInfo orderInfo, RoleInfo gameRoleInfo, PayResultListener payResultListener) {

        if (ManifestConfig.cloudGame) {
            GameSdkManager.getInstance().pay(orderInfo, gameRoleInfo, payResultListener);
            return;
        }

        if (useSubSdk && !GameSdkManager.sdkEnabled) {
            SdkFacade.getInstance().pay(activity, orderInfo, gameRoleInfo, payResultListener);
        } else {
            PayActivity.start(activity, orderInfo, gameRoleInfo, payResultListener);
        }

    }

    /**
     * Opens the management center in bind mode with the callback. There is no cloud-game check
     * here.
     */
    public void launchBindPhoneView(Activity activity, IBindPhoneCallback iBindPhoneCallback) {
        Logger.logDefault("lauchBindPhoneView() called in thread [" + Thread.currentThread().getId() + "]");
        ManagementCenterActivity.openUserManagementCenterForBind(activity, iBindPhoneCallback);
    }

    /**
     * A cloud game returns without calling the listener at all. Otherwise the listener, which must
     * be non-null, is called synchronously with session fields.
     */
    public void getRealNameInfo(Activity activity, RealNameInfoListener realNameInfoListener) {
        if (ManifestConfig.cloudGame) {
            return;
        }
        realNameInfoListener.onSuccess(new RealNameInfo(Session.getDeviceId(activity), Session.isAutoLogin(activity), Session.isGuest(activity), Session.getSessionType(activity)));
    }

    /**
     * Order of choice: GlobalConfig.callbackUrl when non-empty, else the brand channel name when
     * channelPlatform is set, else "1".
     */
    public String getSdkChannel() {
        String channelPlatform = "";
        AppInfoUtils.getIsPlatform(currentActivity);
        if (!StringUtils.isEmpty(GlobalConfig.callbackUrl)) {
            channelPlatform = GlobalConfig.callbackUrl;
        } else if (ManifestConfig.cloudGame && !StringUtils.isEmpty(GlobalConfig.callbackUrl)) {
            channelPlatform = GlobalConfig.callbackUrl;
        } else if (!StringUtils.isEmpty(ManifestConfig.channelPlatform)) {
            channelPlatform = BrandSelector.getInstance().getChannelName();
        } else {
            channelPlatform = "1";
        }
        return channelPlatform;
    }

    /**
     * Each game event gets a fresh UUID as its trace id and is tagged GAME_EVENT; cloud games send
     * nothing.
     */
    public void sendGameEvent(Activity activity, String eventCode, String eventMessage) {
        if (ManifestConfig.cloudGame) {
            return;
        }
        String tractId = UuidUtils.generateUuid();
        EventManager.getInstance().sendEvent(activity, null, tractId, EventSource.GAME_EVENT, eventCode, eventMessage);
    }

    /**
     * Passed straight to ShareManager, with no cloud-game check.
     */
    public void share(Activity activity, ShareInfo shareInfo, ShareResultListener shareResultListener) {
        ShareManager.getInstance().share(activity, shareInfo, shareResultListener);
    }


    /**
     * Passes the result to the channel registered for each LoginType and skips types with none;
     * the activity itself is not passed on.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (LoginType type : LoginType.values()) {
            ThirdSdk channel = PayManager.getInstance().getChannel(type);
            if (channel != null) {
                channel.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onNewIntent(Intent intent) {
    }


}
