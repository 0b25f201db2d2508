/*
 * Lazily built singleton mapping each channel id to a PayChannelHandler that is created once and
 * kept for the process.
 */
package com.cyvalio.sdk.core.payment;

import android.util.SparseArray;

/**
 * Channel id to the handler of its billing SDK: 13 Alipay, 23 WeChat (WeiXinSdk), 42 Google Play,
 * 46 QooApp, 101 Huawei. An id with no handler gets one that is not available, so callers report
 * a failure.
 */
public class PayChannelRegistry {
    private static PayChannelRegistry instance;
    private final SparseArray<PayChannelHandler> handlers = new SparseArray<>();

    private PayChannelRegistry() {
        int[] ids = {13, 42, 46, 101};
        for (int id : ids) {
            handlers.put(id, new PayChannelHandler(id));
        }
        // Added after the loop with its own subclass; 23 is not in ids, so nothing overwrites it.
        handlers.put(23, new WeiXinPayHandler());
    }

    public static synchronized PayChannelRegistry getInstance() {
        if (instance == null) {
            instance = new PayChannelRegistry();
        }
        return instance;
    }

    public PayChannelHandler getChannel(int id) {
        PayChannelHandler handler = handlers.get(id);
        // The fallback is built on every call and never stored, so each lookup of an unknown id
        // returns a new handler with available set to false.
        if (handler == null) {
            handler = new PayChannelHandler(id);
            handler.available = false;
        }
        return handler;
    }
}
