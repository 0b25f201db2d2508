/*
 * Both outcomes carry only a message string, success included.
 */
package com.cyvalio.sdk.listener;

/**
 * 支付结果
 */
public interface PayResultListener {
    void onSuccess(String msg);

    void onFailed(String msg);
}
