/*
 * Each link receives the request, the callback that hears its outcome and the CacheStore in use.
 */
package com.cyvalio.sdk.core.network;

import com.cyvalio.sdk.core.request.Request;
import com.cyvalio.sdk.core.response.ResponseCallback;
import com.cyvalio.sdk.core.store.CacheStore;

/**
 * 网络切换拦截链的一环
 */
public interface Interceptor {
    void intercept(Request request, ResponseCallback callback, CacheStore store);
}
