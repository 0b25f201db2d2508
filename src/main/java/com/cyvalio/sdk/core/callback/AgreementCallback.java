/*
 * Three callbacks, each with a message text, for the agreement dialog's outcomes.
 */
package com.cyvalio.sdk.core.callback;

/**
 * 协议弹窗结果：同意 / 失败 / 取消
 */
public interface AgreementCallback {
    void onSuccess(String msg);

    void onFailed(String msg);

    void onCancel(String msg);
}
