/*
 * Pays through a Google channel. The order JSON in payOrderId gets an appId from ManifestConfig,
 * and the GOOGLE channel from PayManager is initialized with that JSON. The payment is then passed
 * to the handler registered under 42, which receives the original payOrderId string. A parse
 * failure and an unavailable handler both end in activity.callbackFaild().
 */
package com.cyvalio.sdk.core.pay.channel;

import com.cyvalio.sdk.core.payment.PayChannelHandler;
import com.cyvalio.sdk.core.payment.PayChannelRegistry;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.payment.PayChannel;
import com.cyvalio.sdk.core.channel.PayManager;
import com.cyvalio.sdk.pay.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google支付
 */
public class GooglePayChannel implements PayChannel {


    @Override
    public void pay(PayActivity activity, int payWay, String productId, String payInfo, String payOrderId, PayCallback payCallback) {
        JSONObject jsonObject = null;
        // Returning here matters, because without a parsed object the channel init below would
        // dereference null.
        try {
            jsonObject = new JSONObject(payOrderId);
            jsonObject.put("appId", ManifestConfig.googleClientId);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.callbackFaild();
            return;
        }
        PayManager.getInstance().getChannel(LoginType.GOOGLE).init(activity,jsonObject.toString(),null);
        PayChannelHandler handler = PayChannelRegistry.getInstance().getChannel(42);
        if (!handler.available) {
            activity.callbackFaild();
        } else {
            handler.pay(activity, productId, payOrderId, payCallback);
        }
    }
}
