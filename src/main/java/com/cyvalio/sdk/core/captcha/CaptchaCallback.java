/*
 * Receives a captcha outcome: either a failure with a message, or a plain success.
 */
package com.cyvalio.sdk.core.captcha;

public abstract interface CaptchaCallback {

    public abstract void onFailed(String errorMessage);

    public abstract void onSuccess();
}
