/*
 * Waits for the network requested for one pending request and, on the first availability notice,
 * moves that request onto a worker task. It holds the interceptor, store, request and callback, so
 * the task can resume dispatch with the same objects later.
 */
package com.cyvalio.sdk.core.network;

import android.net.Network;

import com.cyvalio.sdk.core.request.Request;
import com.cyvalio.sdk.core.response.ResponseCallback;
import com.cyvalio.sdk.core.store.CacheStore;
import com.cyvalio.sdk.core.toolkit.NetworkSwitcher;
import com.cyvalio.sdk.core.toolkit.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkCallback implements NetworkSwitcher.NetworkListener {
    public final WifiChangeInterceptor outer;
    public final CacheStore store;
    public final Request request;
    public final ResponseCallback callback;
    // Only the first network notification is handled
    private final AtomicBoolean handled;

    public NetworkCallback(WifiChangeInterceptor wifiChangeInterceptor, CacheStore store, Request request2, ResponseCallback callback2) {
        outer = wifiChangeInterceptor;
        this.store = store;
        request = request2;
        callback = callback2;
        handled = new AtomicBoolean(false);
    }

    @Override
    public void onNetworkAvailable(Network network) {
        // getAndSet tests and marks in one atomic step, so two notices that arrive together still
        // start only one task.
        if (!handled.getAndSet(true)) {
            // The task gets a null context. The store reaches the task directly and also, through
            // this object, the later dispatch.
            ThreadUtils.execute(new WifiAvailableTask(this, null, store, network));
        }
    }
}
