/*
 * Keeps one process-wide instance tied to the application context and asks ConnectivityManager for
 * a cellular network with internet access. The first network found, or null, goes to the caller's
 * listener. getInstance must first be called with a non-null context. If the first call passes
 * null, the instance has no context for good, and every later request reports null at once.
 */
package com.cyvalio.sdk.core.toolkit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * 请求移动数据网络（Wi-Fi 打开时也走蜂窝网络）
 */
public class NetworkSwitcher {
    private static volatile NetworkSwitcher instance;
    private final Context context;

    private NetworkSwitcher(Context context) {
        // Holding the application context rather than the caller's context keeps this long-lived
        // singleton from holding on to an activity.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * The first call fixes the context; later calls may pass null.
     */
    public static NetworkSwitcher getInstance(Context context) {
        // Double-checked locking: the volatile field ensures the unsynchronized first read sees a
        // fully built instance. The context passed on any later call is ignored.
        if (instance == null) {
            synchronized (NetworkSwitcher.class) {
                if (instance == null) {
                    instance = new NetworkSwitcher(context);
                }
            }
        }
        return instance;
    }

    /**
     * Asks for a cellular network and reports it once it is available. Without a context the
     * listener gets null.
     */
    public void requestNetwork(final NetworkListener listener) {
        final ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            listener.onNetworkAvailable(null);
            return;
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        cm.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Unregistering in the first onAvailable releases the request, so later cellular
                // networks are not reported again through this callback.
                cm.unregisterNetworkCallback(this);
                listener.onNetworkAvailable(network);
            }

            @Override
            public void onUnavailable() {
                listener.onNetworkAvailable(null);
            }
        });
    }

    public interface NetworkListener {
        void onNetworkAvailable(Network network);
    }
}
