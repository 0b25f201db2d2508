/*
 * Sets out what a distribution-channel SDK must provide: init with the Application, login, a user
 * center, payment with a pay listener, role reporting, exit, an account listener, forwarding of
 * activity lifecycle calls and hiding the floating window. Order and role data travel as
 * SubOrderInfo and SubRoleInfo, and results come back through the callback types passed in.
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
import com.cyvalio.sdk.core.enums.ChannelType2;
import com.cyvalio.sdk.core.enums.PayTaskInfo;

/** @noinspection unused*/
public interface ChannelSdk {
    /**
     * These three constants have the same names and values as those in ChannelTapSdk, so changing
     * one set means changing the other to keep them equal.
     */
    String TAP_APP_ID = "tap_appid";
    String TAP_APP_KEY = "tap_appkey";
    String TAP_APP_SERVER_URL = "tap_server_url";

    /**
     * sdk 初始化
     *
     * @param context Application
     */
    void init(Application context);

    /**
     * 执行登录
     */
    void login(Activity context, InitCallback callback);

    /**
     * 显示SDK提供的用户中心
     */
    void openUserCenter(Activity context);

    /**
     * 设置充值回调
     */
    void setPayListener(EventCallback payListener);

    /**
     * 发起充值
     */
    void pay(Activity context, String cpOrderID, String productName, SubOrderInfo orderInfo, SubRoleInfo roleInfo, String callbackUrl, String callbackInfo, String chargePointId, PayCallback callback);

    /**
     * 上报角色信息
     */
    void reportRole(Activity context, SubRoleInfo roleInfo, String eventType);

    /**
     * 执行退出
     */
    void exit(Activity context);

    /**
     * 设置账号监听
     */
    void setAccountListener(LoginListener2 accountListener);

    /**
     * Each lifecycle method takes the host activity, so the host can forward its own destroy,
     * pause, restart, resume and stop calls.
     */
    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    /**
     * 渠道配置
     */
    ChannelType2 cst();

    PayTaskInfo pt();

    /**
     * 隐藏悬浮球
     */
    void hideFloatWindow(Activity activity);

}
