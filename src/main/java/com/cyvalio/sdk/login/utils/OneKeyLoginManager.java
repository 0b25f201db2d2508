/*
 * Drives the phone one-key login channel through two steps that must run in order. First,
 * prefetchPhoneNumber initialises the MOBILE_ONE_KEY channel from the service entry under key "4".
 * Its init callback sets GlobalConfig.closing to true on success and to false on failure. Then
 * authorizeWithButtonText opens the login prompt only while that entry exists and closing is true,
 * so calling it before a successful prefetch does nothing and never calls the listener. Both
 * methods reach the channel through PayManager and pass their settings to it as a JSON string, and
 * getInstance lazily creates one shared instance under the class lock.
 */
package com.cyvalio.sdk.login.utils;

import android.app.Activity;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.device.ThirdSdkStatus;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.core.channel.PayManager;
import com.cyvalio.sdk.core.util.AppInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录的管理类，用于处理一键登录的相关业务，暴露相关接口供外部调用
 */

public class OneKeyLoginManager {

    private static OneKeyLoginManager instance;
    private LoginListener2 callback;

    public static synchronized OneKeyLoginManager getInstance() {
        if (instance == null) {
            instance = new OneKeyLoginManager();
        }
        return instance;
    }

    /**
     *
     * 拉起一键登录的弹窗
     */
    public void authorizeWithButtonText(Activity activity, String title, final LoginListener2 callback) {
        // The listener is stored even when the checks below fail, and in that case nothing ever
        // calls it.
        this.callback = callback;
        if (GlobalConfig.serviceMap.containsKey("4") && GlobalConfig.closing) {
            ThirdSdk manager = PayManager.getInstance().getChannel(LoginType.MOBILE_ONE_KEY);
            if (manager != null) {
                JSONObject obj = new JSONObject();
                try {
                    // With a null title, put leaves logBtnText out, and the channel receives an
                    // empty JSON object.
                    obj.put("logBtnText", title);
                } catch (Exception ignore) {
                }
                String params = obj.toString();
                // The listener is attached before login so that this login's result goes to the
                // current caller.
                manager.setLoginListener(callback);
                manager.login(activity, params);
            }
        }
    }

    /**
     *
     * 初始化一键登录获取本机号码秘钥
     */
    public void prefetchPhoneNumber(Activity activity) {
        if (GlobalConfig.serviceMap.containsKey("4")) {
            ThirdSdkStatus status = GlobalConfig.serviceMap.get("4");
            ThirdSdk oneKeyManager = PayManager.getInstance().getChannel(LoginType.MOBILE_ONE_KEY);
            if (oneKeyManager != null) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("appId", status.getSecond());
                    obj.put("appKey", status.getThird());
                    String privacyUrl = AppInfoUtils.getMetaString(activity, "com.mqw.privacy_url");
                    String agreementUrl = AppInfoUtils.getMetaString(activity, "com.mqw.agreement_url");
                    // An empty privacy or agreement meta-data value falls back to the game id or
                    // the game name.
                    if (StringUtils.isEmpty(privacyUrl)) {
                        privacyUrl = SdkBaseInfo.getGameId(activity);
                    }
                    if (StringUtils.isEmpty(agreementUrl)) {
                        agreementUrl = SdkBaseInfo.getGameName(activity);
                    }
                    obj.put("privacy_url", privacyUrl);
                    obj.put("agreement_url", agreementUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String params = obj.toString();
                // This result is what authorizeWithButtonText later reads as its gate.
                InitCallback callback = new InitCallback() {
                    @Override
                    public void onFailed(String message) {
                        GlobalConfig.closing = false;
                    }

                    @Override
                    public void onSuccess(String message) {
                        GlobalConfig.closing = true;
                    }
                };
                oneKeyManager.init(activity, params, callback);
            }
        }
    }

}
