/*
 * Connects the host SDK's ChannelTapSdk interface to the TapTap libraries for login, moments,
 * updates, the connect entry and sharing. login and isSupport both fill the shared config fields
 * from SubConstant, falling back to manifest meta-data when a constant is empty. login also starts
 * the TapTap SDKs, so the calls that use TapLoginHelper, TapMoment, TapUpdate or TapConnect depend
 * on it having run with a non-empty client id. Login results go to the listener given through
 * setAccountListener, which must be set before loginWithHelper runs. Payment, role reporting, exit
 * and lifecycle hooks are empty.
 */
package com.cyvalio.sdk.sub.tap.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.basecommon.sub.ChannelTapSdk;
import com.cyvalio.sdk.basecommon.sub.SubConstant;
import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;
import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;
import com.cyvalio.sdk.core.callback.EventCallback;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.enums.ChannelType2;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.tapsdk.moment.TapMoment;
import com.tapsdk.tapconnect.TapConnect;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.LoginSdkConfig;
import com.taptap.sdk.Profile;
import com.taptap.sdk.RegionType;
import com.taptap.sdk.TapLoginHelper;
import com.taptap.services.update.TapUpdate;
import com.taptap.services.update.TapUpdateCallback;
import com.taptapshare.TapTapShareBuilder;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class TapImpl implements ChannelTapSdk {

    private static final String TAG = "mqawsdk ===> ";

    /**
     * This single instance holds the shared config and listeners for the process.
     */
    private static TapImpl instance = null;
    private InitCallback initListener;
    private EventCallback logoutListener;
    private LoginListener2 loginListener;
    /**
     * This is copied into every LoginResult the class builds.
     */
    public LoginType loginType = LoginType.TAP_TAP;
    public ChannelType2 channelSdkType = ChannelType2.MQW_SDK;

    /**
     * These five config fields start empty. login and isSupport overwrite them, and share
     * overwrites appId.
     */
    public String clientId = "";
    public String clientToken = "";
    public String serverUrl = "";
    public String tapConnect = "";
    public String appId = "";

    /**
     * 是否运行
     */
    private boolean isRun = false;
    /**
     * 是否初始化成功
     */
    private boolean isBootstrap = false;

    private TapImpl() {

    }

    /**
     * This is a lazy singleton, made thread safe by synchronized.
     */
    public static synchronized TapImpl getInstance() {
        if (instance == null) {
            instance = new TapImpl();
        }
        return instance;
    }

    /**
     * Does nothing; the SDK setup happens in login.
     */
    @Override
    public void init(Application application) {

    }

    @Override
    public void login(final Activity activity, InitCallback initListener) {

        this.initListener = initListener;

        // Each value comes from SubConstant. If that is empty, it comes from the manifest
        // meta-data key named in the else branch, which yields "" when the key is absent.
        try {
            // 初始化 LoginSDK
            clientId = SubConstant.TAP_APP_ID;
            clientToken = SubConstant.TAP_APP_KEY;
            serverUrl = SubConstant.TAP_APP_URL;
            tapConnect = SubConstant.TAP_APP_CONNECT;
            appId = SubConstant.TAP_APP_STORE_ID;

            if(!StringUtils.isEmpty(clientId)) {

            } else {
                clientId = getStringFromMetaData(activity, "tap_appid");
            }

            if(!StringUtils.isEmpty(clientToken)) {

            } else {
                clientToken = getStringFromMetaData(activity, "tap_appkey");
            }

            if(!StringUtils.isEmpty(serverUrl)) {

            } else {
                serverUrl = getStringFromMetaData(activity, "tap_server_url");
            }

            if(!StringUtils.isEmpty(tapConnect)) {

            } else {
                tapConnect = getStringFromMetaData(activity, "tap_app_connect");
            }

            if(!StringUtils.isEmpty(appId)) {

            } else {
                appId = getStringFromMetaData(activity, "tap_app_store_id");
            }

            // With no client id, it returns before any TapTap SDK is started and isRun stays
            // false.
            if (clientId == null || clientId.equals("")) {
                return;
            } else {
                isRun = true;
            }

            // The login helper is set up for region CN and must be initialised before
            // loginWithHelper runs.
            LoginSdkConfig loginSdkConfig = new LoginSdkConfig(true, true, RegionType.CN);
            TapLoginHelper.init(activity, clientId, loginSdkConfig);

            // 初始化动态 SDK
            TapMoment.init(activity, clientId);
            // 初始化更新 SDK
            TapUpdate.init(activity, clientId, clientToken);

            // The connect entry is handled only when tapConnect is "1". The switch then chooses
            // between initialising TapConnect and hiding its entry.
            if (tapConnect != null && tapConnect.equals("1")) {
                if (SubConstant.TAP_APP_SWITCH) {
                    TapConnect.init(activity, clientId, clientToken, true);
                } else {
                    setTapConnectVisible(false);
                }
            }

        } catch (Exception e) {
            // Any exception is printed and swallowed, and the steps after it are skipped. For
            // example, if TapLoginHelper.init throws, TapMoment and TapUpdate are never
            // initialised.
            e.printStackTrace();
            return;
        }

    }

    /**
     * Payment, role reporting and exit do nothing for this channel.
     */
    @Override
    public void pay(Activity activity, String gameOrderNo, String productName, SubOrderInfo subOrderInfo, SubRoleInfo subRoleInfo, String price, String productId, String notifyUrl, PayCallback paymentCallback) {

    }

    @Override
    public void reportRole(Activity activity, SubRoleInfo roleInfo, String type) {

    }

    @Override
    public void exit(Activity activity) {

    }

    @Override
    public void openUserCenter(Activity activity) {
        try {
            // Opening the user centre runs the TapTap login flow.
            loginWithHelper(activity);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void hideFloatWindow(Activity activity) {
        try {
            // Logs out of TapTap login; any exception is printed and ignored.
            TapLoginHelper.logout();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void setAccountListener(LoginListener2 listener) {
        this.loginListener = listener;
    }

    @Override
    public void setPayListener(EventCallback eventCallback) {
        // The callback is kept in logoutListener.
        this.logoutListener = eventCallback;
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * Resolves the same five fields as login, without starting any SDK. It returns true exactly
     * when a non-empty client id is found.
     */
    @Override
    public boolean isSupport(Activity activity) {

        clientId = SubConstant.TAP_APP_ID;
        clientToken = SubConstant.TAP_APP_KEY;
        serverUrl = SubConstant.TAP_APP_URL;
        tapConnect = SubConstant.TAP_APP_CONNECT;
        appId = SubConstant.TAP_APP_STORE_ID;

        if(!StringUtils.isEmpty(clientId)) {

        } else {
            clientId = getStringFromMetaData(activity, "tap_appid");
        }

        if(!StringUtils.isEmpty(clientToken)) {

        } else {
            clientToken = getStringFromMetaData(activity, "tap_appkey");
        }

        if(!StringUtils.isEmpty(serverUrl)) {

        } else {
            serverUrl = getStringFromMetaData(activity, "tap_server_url");
        }

        if(!StringUtils.isEmpty(tapConnect)) {

        } else {
            tapConnect = getStringFromMetaData(activity, "tap_app_connect");
        }

        if(!StringUtils.isEmpty(appId)) {

        } else {
            appId = getStringFromMetaData(activity, "tap_app_store_id");
        }

        if (clientId == null || clientId.equals("")) {
            return false;
        }


        return true;
    }

    @Override
    public void onResume( Activity activity) {

    }

    /**
     * Reports either through an async callback or at once. With no token, it registers a callback
     * and starts a login; with a token, it reads the cached profile. loginListener must be
     * non-null, because every path calls it without a check.
     */
    public void loginWithHelper(Activity activity) {
        if (TapLoginHelper.getCurrentAccessToken() == null) {
            // 注册登录结果回调
            TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
                @Override
                public void onLoginSuccess(AccessToken token) {
                    // 获取用户信息
                    Profile profile = TapLoginHelper.getCurrentProfile();

                    // 获取 AccessToken
                    AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();

                    // The token is a JSON string of the five AccessToken fields. If a put fails,
                    // the error is printed and the string just lacks later keys.
                    JSONObject data = new JSONObject();

                    try {
                        data.put("kid",accessToken.kid);
                        data.put("access_token",accessToken.access_token);
                        data.put("token_type",accessToken.token_type);
                        data.put("mac_key",accessToken.mac_key);
                        data.put("mac_algorithm",accessToken.mac_algorithm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Profile fields fill the result, together with the class's loginType.
                    LoginResult loginResult = new LoginResult();
                    loginResult.loginType = loginType;
                    loginResult.token = data.toString();
                    loginResult.openId = profile.getOpenid();
                    loginResult.nickname = profile.getName();
                    loginResult.avatar = profile.getAvatar();
                    loginResult.unionId = profile.getUnionid();

                    loginListener.onSuccess(loginResult);
                }

                @Override
                public void onLoginCancel() {
                    // 调用了取消授权
                    Log.d(TAG, "TapTap authorization cancelled");
                    // A cancel is reported as a failure with a fixed message.
                    loginListener.onFailed("取消登录");
                }

                @Override
                public void onLoginError(AccountGlobalError e) {
                    // 登录过程中出现错误
                    Log.d(TAG, "TapTap authorization failed. cause: " + e.getMessage());
                    // The message ends with the code in parentheses; for example, message
                    // "timeout" with code 5 gives "timeout(5)".
                    loginListener.onFailed(e.getMessage() + "(" + e.getCode() + ")");
                }
            });

            // 以 public_profile 权限发起登录，获取用户基本信息
            TapLoginHelper.startTapLogin(activity, "public_profile");

        } else {
            // 已有 AccessToken 时直接读取用户信息
            Profile profile = TapLoginHelper.getCurrentProfile();

            // A token with no cached profile is reported as a failure instead of starting a new
            // login.
            if (profile != null) {
                // 已经登录用户

                // 获取 AccessToken
                AccessToken accessToken = TapLoginHelper.getCurrentAccessToken();

                JSONObject data = new JSONObject();

                try {
                    data.put("kid",accessToken.kid);
                    data.put("access_token",accessToken.access_token);
                    data.put("token_type",accessToken.token_type);
                    data.put("mac_key",accessToken.mac_key);
                    data.put("mac_algorithm",accessToken.mac_algorithm);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LoginResult loginResult = new LoginResult();
                loginResult.loginType = loginType;
                loginResult.token = data.toString();
                loginResult.openId = profile.getOpenid();
                loginResult.nickname = profile.getName();
                loginResult.avatar = profile.getAvatar();
                loginResult.unionId = profile.getUnionid();

                loginListener.onSuccess(loginResult);
            } else {
                loginListener.onFailed("profile is null。");
            }
        }
    }

    /**
     * Starts the TapTap game update check and ignores a cancel. It always returns null, and errors
     * are only logged.
     */
    @Override
    public String autoUpdate(Activity activity) {

        try {
            TapUpdate.updateGame(activity, new TapUpdateCallback() {
                @Override
                public void onCancel() {

                }
            });
        } catch (Exception e) {
            Log.e("mqaw_sdk", "openTapMoment exception", e);
        }

        return null;
    }

    @Override
    public String openTapMoment(Activity activity) {

        try {
            // Opens moments in portrait mode. This needs TapMoment.init from login; errors are
            // only logged, and the method returns null.
            TapMoment.open(TapMoment.ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            Log.e("mqaw_sdk", "openTapMoment exception", e);
        }

        return null;
    }

    @Override
    public String setTapConnectVisible(boolean isShow) {

        // Also called from login when the switch is off, to hide the connect entry.
        TapConnect.setEntryVisible(isShow);

        return null;
    }

    /**
     * Takes the JSON built by ShareManager. Bad JSON, a malformed image URL or a share failure is
     * logged, and the method returns null without sharing.
     */
    public String share(Activity activity, String paramsJSON) {

        try {
            JSONObject data = new JSONObject(paramsJSON);
            String title = data.optString("title");
            String content = data.optString("content");
            String imgPath = data.optString("imgPath");
            String imgUrl = data.optString("imgUrl");

            // The app id is looked up again on each share, so it does not depend on login having
            // run.
            appId = SubConstant.TAP_APP_STORE_ID;
            if (StringUtils.isEmpty(appId)) {
                appId = getStringFromMetaData(activity, "tap_app_store_id");
            }
            //新建一个 Uri对象 数组
            ArrayList<Uri> uriArrayList = new ArrayList<>();
            //判断图片来自网络地址还是本地路径，只有网络地址会加入列表
            if (!StringUtils.isEmpty(imgUrl)) {
                // Going through java.net.URL first makes a malformed address throw, which skips
                // the share.
                Uri uri = Uri.parse(new URL(imgUrl).toURI().toString());
                uriArrayList.add(uri);
            } else if (!StringUtils.isEmpty(imgPath)) {

            }

            // Topic and label ids are always empty, and the image list holds at most one URL.
            new TapTapShareBuilder().addTitle(title) //（可选）标题
                    .addContents(content)//（可选）描述文字
                    .addHashtagIds("")//（可选）话题 Id
                    .addAppId(appId)//（必填）应用 Id
                    .addGroupLabelId("")                    //（可选）标签 Id
                    .addFooterImageUrls(uriArrayList)//（可选）图片列表
                    .build()
                    .share(activity);
        } catch (Exception e) {
            Log.e("mqaw_sdk", "openTapMoment exception", e);
        }
        return null;
    }

    /**
     * Reads one value from the app's manifest meta-data. A missing key gives "". A failed lookup,
     * including a NullPointerException when the app has no meta-data at all, is logged and also
     * gives "".
     */
    private static String getStringFromMetaData(Context context, String key) {
        String APPLICATION_ID = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object answerIdStr = appInfo.metaData.get(key);
            if (answerIdStr == null) {
                APPLICATION_ID = "";
            } else {
                // toString turns non-string meta-data into text; for example, a manifest value
                // 12345 stored as an Integer becomes "12345".
                APPLICATION_ID = answerIdStr.toString();
            }
        } catch (Exception e) {
            Log.w("mqaw_sdk", "metadata exception");
        }
        return APPLICATION_ID;
    }

}
