/*
 * Success carries no data; only a failure brings a message text.
 */
package com.cyvalio.sdk.core.callback;

/**
 * 渠道 SDK 事件结果（登出、支付等）
 */
public interface EventCallback {
    void onSuccess();

    void onFailed(String msg);
}
