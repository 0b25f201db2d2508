package com.taptap.sdk;

/** Stand-in for a TapTap login error: a message and a code. */
public class AccountGlobalError {
    private final String message;
    private final int code;

    public AccountGlobalError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
