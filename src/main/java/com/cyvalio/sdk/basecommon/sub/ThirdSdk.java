/*
 * Sets out a third-party module with init, login, payment setup and payment, a login listener, and
 * an activity-result hook. Most calls return a String whose meaning depends on the implementation.
 */
package com.cyvalio.sdk.basecommon.sub;

import android.app.Activity;
import android.content.Intent;

import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.callback.PayCallback;

/** @noinspection ALL*/
public interface ThirdSdk {
    /**
     * 第三方登录/授权
     */
    String login(Activity activity,String app_id);
    /**
     * 第三方充值
     */
    String pay(Activity activity,String app_id ,String money, PayCallback payCallback);

    String init(Activity activity, String action, InitCallback callBack);

    String setLoginListener(LoginListener2 loginListener);

    String payInit(Activity activity, String platID, PayCallback initCallBack);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
