/*
 * Sets out a channel SDK with the same login, payment, role-reporting, exit, listener and
 * lifecycle calls as ChannelSdk. It adds a string-returning autoUpdate, a support check, a
 * visibility switch and a moment opener. Its pay call takes extra strings in place of ChannelSdk's
 * order id, callback URL and charge point.
 */
package com.cyvalio.sdk.basecommon.sub;

import android.app.Activity;
import android.app.Application;

import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;
import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;
import com.cyvalio.sdk.core.callback.EventCallback;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.callback.PayCallback;

/** @noinspection unused*/
public interface ChannelTapSdk {
    /**
     * Of these key constants, TAP_APP_ID, TAP_APP_KEY and TAP_APP_SERVER_URL match ChannelSdk's in
     * name and value, while the store-id and connect keys exist only here.
     */
    String TAP_APP_ID = "tap_appid";
    String TAP_APP_KEY = "tap_appkey";
    String TAP_APP_STORE_ID = "tap_app_store_id";
    String TAP_APP_CONNECT = "tap_app_connect";
    String TAP_APP_SERVER_URL = "tap_server_url";
    /**
     * sdk 初始化
     */
    void init(Application context);

    /**
     * 执行登陆
     */
    void login(Activity activity, InitCallback test);

    /**
     * 显示SDK提供的用户中心
     */
    void openUserCenter(Activity activity);

    /**
     * 渠道自动升级
     */
    String autoUpdate(Activity tapDemo);
    /**
     * 设置充值回调
     */
    void setPayListener(EventCallback testListener);
    /**
     * 发起充值
     */
    void pay(Activity activity, String ProductId, String ProductName, SubOrderInfo orderInfo, SubRoleInfo roleInfo, String roleLV, String product_des, String serverId, PayCallback tap);

    /**
     * 上报角色信息
     */
    void reportRole(Activity activity, SubRoleInfo roleInfo, String EventTypeCREAT_ROLE);

    /**
     * 执行退出
     */
    void exit(Activity activity);

    /**
     * 设置账号监听
     */
    void setAccountListener(LoginListener2 accountListener);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);


    /**
     * 隐藏浮动球
     */
    void hideFloatWindow(Activity activity);

    boolean isSupport(Activity activity);

    /**
     * Like the other methods here that return String, what the string holds is left to the
     * implementation.
     */
    String setTapConnectVisible(boolean show);

    String openTapMoment(Activity activity);
}
