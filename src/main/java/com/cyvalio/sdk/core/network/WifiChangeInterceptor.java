/*
 * An interceptor step that holds back a request needing a different network until NetworkSwitcher
 * reports one, then passes it to the next interceptor. A request that needs no switch goes
 * straight through dispatch. The others resume through NetworkCallback and WifiAvailableTask,
 * which call back into dispatch. setDelegate must be called before requests arrive for anything to
 * be passed on.
 */
package com.cyvalio.sdk.core.network;

import com.cyvalio.sdk.core.request.Request;
import com.cyvalio.sdk.core.response.ErrorInfo;
import com.cyvalio.sdk.core.response.Response;
import com.cyvalio.sdk.core.response.ResponseCallback;
import com.cyvalio.sdk.core.store.CacheStore;
import com.cyvalio.sdk.core.toolkit.NetworkSwitcher;

public class WifiChangeInterceptor implements Interceptor {
    private Interceptor delegate;

    public void setDelegate(Interceptor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void intercept(Request request, ResponseCallback callback, CacheStore store) {
        if (!request.needsNetworkSwitch()) {
            WifiChangeInterceptor.this.dispatch(request, callback, store);
            return;
        }
        // Wait for the requested network before passing the request on
        NetworkSwitcher.getInstance(null).requestNetwork(new NetworkCallback(WifiChangeInterceptor.this, store, request, callback));
    }

    public void dispatch(Request request, ResponseCallback callback, CacheStore store) {
        // With no delegate set, the request stops here and neither callback method is ever called.
        if (WifiChangeInterceptor.this.delegate != null) {
            // The wrapper forwards each error and each response unchanged to the caller's
            // callback.
            WifiChangeInterceptor.this.delegate.intercept(request, new ResponseCallback() {

                @Override
                public void onError(ErrorInfo errorInfo) {
                    callback.onError(errorInfo);
                }

                @Override
                public void onResponse(Response response) {
                    callback.onResponse(response);
                }
            }, store);
        }
    }
}
