/*
 * Both outcomes of an initialisation report a message text.
 */
package com.cyvalio.sdk.core.callback;

/**
 * 初始化结果回调（渠道、插件、一键登录等子 SDK）
 */
public interface InitCallback {
    void onSuccess(String msg);

    void onFailed(String msg);
}
