/*
 * Handler for channel 23; every method hands on to the WeiXinSdk singleton and keeps no state of
 * its own.
 */
package com.cyvalio.sdk.core.payment;

import android.app.Activity;

import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.sub.weixin.impl.WeiXinSdk;

/**
 * Channel 23, the WeChat app: hands on to WeiXinSdk, whose PayReq the OpenSDK sends to WeChat.
 * WeChat's answer comes back through MQAWWXEntryActivity to the callback given to pay.
 */
public class WeiXinPayHandler extends PayChannelHandler {

    public WeiXinPayHandler() {
        super(23);
    }

    @Override
    public void init(Activity activity, String appId, PayCallback callback) {
        WeiXinSdk.getInstance().payInit(activity, appId, callback);
    }

    /**
     * This app-id form only runs init; a charge is sent only by the form that takes the order id
     * and params.
     */
    @Override
    public void pay(Activity activity, String appId, PayCallback callback) {
        init(activity, appId, callback);
    }

    @Override
    public void pay(Activity activity, String orderId, String params, PayCallback callback) {
        // orderId and params pass through unchanged, and the outcome reaches callback rather than
        // a return value.
        WeiXinSdk.getInstance().pay(activity, orderId, params, callback);
    }
}
