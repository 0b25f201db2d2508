/*
 * Resumes a request that was waiting for a network switch. On a worker thread it binds the request
 * to the network it was given and sends it through the interceptor's dispatch, or reports an error
 * when the network is null.
 */
package com.cyvalio.sdk.core.network;

import android.content.Context;
import android.net.Network;

import com.cyvalio.sdk.core.response.ErrorInfo;
import com.cyvalio.sdk.core.store.CacheStore;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.toolkit.ThreadUtils;

public class WifiAvailableTask extends ThreadUtils.Task {
    public final NetworkCallback outer;
    public final Network network;

    public WifiAvailableTask(NetworkCallback networkCallback, Context context, CacheStore store, Network network2) {
        super(context, store);
        outer = networkCallback;
        network = network2;
    }

    @Override
    public void runTask() {
        if (network != null) {
            Logger.logTagged("WifiChangeInterceptor", "onAvailable");
            outer.request.setNetwork(WifiAvailableTask.this.network);
            // Calls dispatch rather than intercept, so the switch check is not repeated and no
            // second network request is made.
            outer.outer.dispatch(outer.request, outer.callback, outer.store);
        } else {
            // A null network ends the request with the error built from this fixed code, and
            // dispatch is not reached.
            ErrorInfo error = ErrorInfo.fromCode(102508);
            outer.callback.onError(error);
        }
    }
}
