/*
 * Callbacks reporting a share's click, success and cancellation.
 */
package com.cyvalio.sdk.listener;

public interface ShareResultListener {
    // 分享客户端点击回调
    void onClick();

    // 分享成功
    void onSuccess();

    // 分享取消
    void onCancel();
}
