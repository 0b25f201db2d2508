package com.sdk.base.api;

/** Stand-in for the China Unicom SDK's result callback. */
public interface CallBack<T> {
    void onSuccess(int code, String msg, int status, T result, String seq);

    void onFailed(int code, int status, String msg, String seq);
}
