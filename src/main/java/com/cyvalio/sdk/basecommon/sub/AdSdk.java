/*
 * Sets out the calls a host makes to an advertising module: init, event, action, role, purchase
 * and login reporting, reward-video and interstitial display, forwarding of activity resume and
 * pause, a channel lookup, and destroy. Every parameter is a plain string or number, apart from
 * the Application, Activity and Context arguments.
 */
package com.cyvalio.sdk.basecommon.sub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** @noinspection unused*/
public interface AdSdk {
    void init(Application application, String adToken, boolean debug); //初始化广告

    void reportEvent(String event1, String event2); //上报数据

    void reportAction(String actionName, String tag);

    void reportRoleInfo(String serverId ,
                        String serverName,
                        String roleId,
                        String roleName,
                        String serverRegion,
                        String serverEnv,
                        String teamId,
                        String subTeamId); //上报角色信息

    /**
     * Purchase details arrive as separate arguments rather than as a SubOrderInfo: count and type
     * are ints and price is a double.
     */
    void reportPurchase(String userId,
                        String extra,
                        String sdkPlatform,
                        String sdkUserToken,
                        String orderId,
                        String gameId,
                        String account,
                        int count,
                        double price,
                        int type); //上报充值数据

    void showRewardVideo(Activity activity, String adUrl, boolean flag); //展示激励视频

    void showInterstitial(Activity activity, String adUrl, boolean flag); //展示插屏广告

    void onResume(Activity activity); //广告恢复

    void onPause(Activity activity); //广告暂停

    void reportLoginInfo(String AdId, String ImeiNo, String vaid, String androidId, String savedId); //上报登录信息

    String getChannel(Context context); //获取广告渠道

    void destroy(); //销毁广告
}
