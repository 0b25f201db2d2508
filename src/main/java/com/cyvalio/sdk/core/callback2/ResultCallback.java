package com.cyvalio.sdk.core.callback2;

/**
 * Codes passed to onResult: SUCCESS is 0, failures are negative, PENDING and CANCELLED positive.
 */
public interface ResultCallback {
    int SUCCESS = 0;

    int FAILURE = -1;

    int TIMEOUT = -2;

    int PENDING = 1;

    int CANCELLED = 2;

    /**
     * 结果回调
     *
     * @param code 结果代码
     * @param msg  附加值
     */
    void onResult(int code, int msg);
}
