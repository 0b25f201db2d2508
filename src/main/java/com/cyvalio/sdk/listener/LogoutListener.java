/*
 * Success carries no payload; failure carries a message string.
 */
package com.cyvalio.sdk.listener;

/**
 * 登出结果
 */
public interface LogoutListener {
    void onSuccess();

    void onFailed(String msg);
}
