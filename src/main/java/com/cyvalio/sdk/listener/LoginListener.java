/*
 * Success carries a UserInfo; failure carries only a message string.
 */
package com.cyvalio.sdk.listener;

import com.cyvalio.sdk.entity.UserInfo;

/**
 * 登录结果
 */
public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);
}
