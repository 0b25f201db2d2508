/*
 * Receives the outcome of an HTTP request: either a response or an error.
 */
package com.cyvalio.sdk.core.net;

/**
 * http请求回调
 */
public interface HttpCallback {

    void onResponse(HttpResponse response);

    void onError(HttpError error);

}
