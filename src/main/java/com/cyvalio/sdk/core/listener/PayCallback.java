/*
 * Single-method contract; each page reports its outcome as one CaptchaResult.
 */
package com.cyvalio.sdk.core.listener;

import com.cyvalio.sdk.core.captcha2.CaptchaResult;

/**
 * 网页支付 / 验证码页面的结果回调
 */
public interface PayCallback {
    void onResult(CaptchaResult result);
}
