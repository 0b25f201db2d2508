/*
 * Receives exactly one of two outcomes: an ErrorInfo or a Response.
 */
package com.cyvalio.sdk.core.response;

/**
 * 网络切换拦截链的结果回调
 */
public interface ResponseCallback {
    void onError(ErrorInfo errorInfo);

    void onResponse(Response response);
}
