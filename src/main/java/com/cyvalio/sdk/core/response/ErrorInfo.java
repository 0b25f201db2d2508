/*
 * Immutable error code, made only through fromCode because the constructor is private.
 */
package com.cyvalio.sdk.core.response;

/**
 * 请求失败的错误码
 */
public class ErrorInfo {
    public final int code;

    private ErrorInfo(int code) {
        this.code = code;
    }

    public static ErrorInfo fromCode(int code) {
        return new ErrorInfo(code);
    }
}
