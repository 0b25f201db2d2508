/*
 * Public entry point the game calls into: a lazily created singleton whose every method forwards
 * to the MqawSdkManager singleton. Only init and login switch to the UI thread first, through the
 * given activity's runOnUiThread. Both catch exceptions raised while posting. The other calls run
 * on the caller's thread and pass their arguments along unchanged.
 */
package com.cyvalio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.entity.ShareInfo;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.listener.LoginListener;
import com.cyvalio.sdk.listener.LogoutListener;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.listener.PrivacyListener;
import com.cyvalio.sdk.listener.RealNameInfoListener;
import com.cyvalio.sdk.listener.ShareResultListener;

public class SdkManager {

    private static SdkManager instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private SdkManager() {

    }

    /**
     * 单例模式
     */
    public static synchronized SdkManager getInstance() {

        // Because the method is synchronized on the class, concurrent first calls still create
        // just one instance.
        if (instance == null) {

            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * 初始化SDK，在UI线程中执行
     * @param activity 当前Activity
     * @param listener 初始化结果回调
     */
    public void init(final Activity activity, final InitSdkListener listener) {

        // Any exception thrown while posting is dropped without logging.
        try {

            // runOnUiThread runs the task at once when already on the UI thread and posts it
            // otherwise, so initialization may start after this method returns.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    //初始化SDK
                    MqawSdkManager.getInstance().init(activity, listener);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 用户登陆，在UI线程中执行
     * @param activity 当前Activity
     */
    public void login(Activity activity) {

        try {

            // Login is routed through a permission check in MqawSdkManager before initialization.
            // As with init, posting errors are caught, but here they are logged.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    //登陆
                    MqawSdkManager.getInstance().checkPermissionsThenInit(activity);
                }
            });

        } catch (Exception e) {

            Log.e("mqawsdk", "login Exception: " + e.toString());
        }
    }

    /**
     * 设置SDK登录监听
     */
    public void setLoginListener(LoginListener listener) {

        MqawSdkManager.getInstance().setLoginListener(listener);
    }

    /**
     * 设置游戏角色信息
     * @param activity 当前Activity
     * @param roleInfo 角色信息
     */
    public void setGameRoleInfo(Activity activity, RoleInfo roleInfo, String operationType) {

        // Forwarded on the caller's thread, unlike init and login, with operationType passed
        // through as given.
        MqawSdkManager.getInstance().submitRoleInfo(activity, roleInfo, operationType);
    }

    /**
     * 支付接口
     * @param activity 当前Activity
     * @param orderInfo 订单信息
     * @param roleInfo 角色信息
     * @param payListener 订单支付结果回调
     */
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PayResultListener payListener) {

        MqawSdkManager.getInstance().pay(activity, orderInfo, roleInfo, payListener);
    }

    /**
     * 退出接口
     * @param activity 当前Activity
     */
    public void exit(Activity activity) {

        MqawSdkManager.getInstance().exit(activity);
    }

    /**
     * 用户注销
     * @param activity 当前Activity
     */
    public void logout(Activity activity) {

        MqawSdkManager.getInstance().logout(activity);
    }

    /**
     * 设置注销监听
     */
    public void setLogoutListener(LogoutListener listener) {

        MqawSdkManager.getInstance().setLogoutListener(listener);
    }

    /**
     * 获得渠道类型
     */
    public String getChannelType() {

        // Returns the channel string reported by MqawSdkManager without any change.
        return MqawSdkManager.getInstance().getSdkChannel();
    }

    /**
     * 实名信息采集接口
     * @param activity 当前Activity
     * @param listener 实名信息回调
     */
    public void realNameInfo(Activity activity, RealNameInfoListener listener) {

        MqawSdkManager.getInstance().getRealNameInfo(activity, listener);
    }

    /**
     * 分享接口
     * @param activity 当前Activity
     * @param shareInfo 分享信息
     * @param listener 分享结果回调
     */
    public void share(Activity activity, ShareInfo shareInfo, ShareResultListener listener) {

        MqawSdkManager.getInstance().share(activity, shareInfo, listener);
    }

    /**
     * 打开客服入口
     *
     * @param activity 当前Activity
     */
    public void openCustomerService(Activity activity) {

        MqawSdkManager.getInstance().openCustomerService(activity);
    }

    /**
     * 打开 用户管理中心入口
     *
     * @param activity 当前Activity
     */
    public void openUserManagementCenter(Activity activity) {

        MqawSdkManager.getInstance().openUserManagementCenter(activity);
    }

    /**
     * 打点接口
     *
     * @param eventName 打点名称事件
     * @param params 参数
     */
    public void onEvent(Activity activity, String eventName, String params) {

        MqawSdkManager.getInstance().sendGameEvent(activity, eventName, params);
    }

    //============================隐私协议接口============================
    /**
     * 调用隐私协议
     */
    public void agreePrivacy(Context context, PrivacyListener privacyListener) {

        // Takes a plain Context, not an Activity, and forwards it together with the listener.
        MqawSdkManager.getInstance().showPrivacyPolicy(context, privacyListener);
    }

    /**
     * 记录用户是否同意隐私协议
     * @param activity 当前Activity
     * @param value 是否同意
     */
    public void userAgreePrivate(Activity activity, boolean value) {

        // Forwards the recorded choice as given, so false is passed along just like true.
        MqawSdkManager.getInstance().markPrivacyAgreed(activity, value);
    }

    //============================生命周期相关============================
    public void onResume(Activity activity) {
        // The lifecycle hooks below forward the activity, or the intent, to MqawSdkManager
        // unchanged.
        MqawSdkManager.getInstance().onResume(activity);
    }

    public void onStop(Activity activity) {
        MqawSdkManager.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        MqawSdkManager.getInstance().onRestart(activity);
    }

    public void onPause(Activity activity) {
        MqawSdkManager.getInstance().onPause(activity);
    }

    public void onDestroy(Activity activity) {

        MqawSdkManager.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        MqawSdkManager.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes requestCode, resultCode and data unchanged together with the activity.
        MqawSdkManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
