/*
 * Each handler keeps the callback set first and reports login outcomes through it; init and login
 * return a String whose meaning this interface does not fix.
 */
package com.cyvalio.sdk.core.platform;

import android.app.Activity;
import android.content.Intent;

import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;

/**
 * 海外第三方登录（Google / Facebook / 华为）的处理器，由 SignInActivity 驱动：先 setCallback，
 * 再 init、login，结果经 onActivityResult 回到处理器，最终报给回调。
 */
public interface PlatformHandler {
    void setCallback(LoginListener2 callback);

    String init(Activity activity, String config, InitCallback callback);

    String login(Activity activity, String extra);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
