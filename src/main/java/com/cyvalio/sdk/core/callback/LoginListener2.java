/*
 * onSuccess and onFailed must be implemented; onError and onCancel do nothing by default.
 */
package com.cyvalio.sdk.core.callback;

import com.cyvalio.sdk.core.entity.LoginResult;

/**
 * 第三方 / 一键登录结果回调；onError、onCancel 只有部分登录方式会回调。
 */
public interface LoginListener2 {
    void onSuccess(LoginResult result);

    void onFailed(String msg);

    default void onError(String msg) {
    }

    default void onCancel(String msg) {
    }
}
