/*
 * Whether the request must wait for a network switch is fixed at construction; the chosen Network
 * is set later and can be replaced.
 */
package com.cyvalio.sdk.core.request;

import android.net.Network;

/**
 * 网络切换拦截链中的一次请求
 */
public class Request {
    private final boolean networkSwitch;
    private Network network;

    public Request(boolean networkSwitch) {
        this.networkSwitch = networkSwitch;
    }

    /**
     * True when the request has to wait for the requested network before it is sent.
     */
    public boolean needsNetworkSwitch() {
        return networkSwitch;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }
}
