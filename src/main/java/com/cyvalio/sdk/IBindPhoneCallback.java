/*
 * Declares the single callback that reports a phone-binding result.
 */
package com.cyvalio.sdk;

/**
 * 绑定手机结果回调：code 0 为成功，-1 为失败
 */
public interface IBindPhoneCallback {
    void callback(int code, String userId, String userName, String token);
}
