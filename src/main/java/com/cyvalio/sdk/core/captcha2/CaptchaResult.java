/*
 * Mutable holder for a captcha outcome. The callbacks build it from code, message, data and extra
 * strings, and each of those has a getter and a setter.
 */
package com.cyvalio.sdk.core.captcha2;

public class CaptchaResult {
    private String reserved;
    private String reservedExtra;
    private String code;
    private String data;
    private String extra;
    private String message;

    /**
     * Arguments come in the order code, message, data, extra, which differs from the field order.
     * Values are stored as given, null included.
     */
    public CaptchaResult(String code, String message, String data, String extra) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.extra = extra;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getMessage() {
        return this.message;
    }

    public String getData() {
        return this.data;
    }

    public String getCode() {
        return this.code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
