/*
 * Reports either success with no payload or failure with a message.
 */
package com.cyvalio.sdk.listener;

/**
 * SDK 初始化结果
 */
public interface InitSdkListener {
    void onSuccess();

    void onFailed(String msg);
}
