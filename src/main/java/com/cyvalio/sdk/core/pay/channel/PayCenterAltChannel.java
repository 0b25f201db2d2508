/*
 * Sends a payment to the handler registered under 46 in PayChannelRegistry. If that handler is not
 * available, failure is reported through activity.callbackFaild(). Only productId, payOrderId and
 * the callback reach the handler.
 */
package com.cyvalio.sdk.core.pay.channel;

import com.cyvalio.sdk.core.payment.PayChannelHandler;
import com.cyvalio.sdk.core.payment.PayChannelRegistry;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.payment.PayChannel;
import com.cyvalio.sdk.pay.PayActivity;

public class PayCenterAltChannel implements PayChannel {

    @Override
    public void pay(PayActivity activity, int payWay, String productId, String payInfo, String payOrderId, PayCallback payCallback) {
        PayChannelHandler handler = PayChannelRegistry.getInstance().getChannel(46);
        if(!handler.available){
            activity.callbackFaild();
        }else{
            handler.pay(activity, productId, payOrderId, payCallback);

        }
    }
}
