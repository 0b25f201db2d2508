package com.cyvalio.sdk.basecommon.sub;

import android.app.Activity;
import android.app.Application;

import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.MessageCallback;

/** @noinspection ALL*/
public interface CloudGameSdk {
    /**
     * 注册云SDK
     */
    String onCreate(Application application, String action, InitCallback callBack);

    /**
     * 注册云SDK
     */
    String init(Activity activity, String action, InitCallback callBack);

    /**
     * 注册消息回调
     */
    String setMessageCallback(MessageCallback callback);

    /**
     * 发送消息
     */
    String sendMessage(String jsonString);
}
