/*
 * Sends a payment to the handler registered under 101 in PayChannelRegistry. If that handler's
 * available flag is false, the activity's failure callback is used instead. Only productId,
 * payOrderId and the callback reach the handler.
 */
package com.cyvalio.sdk.core.pay.channel;

import com.cyvalio.sdk.core.payment.PayChannelHandler;
import com.cyvalio.sdk.core.payment.PayChannelRegistry;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.payment.PayChannel;
import com.cyvalio.sdk.pay.PayActivity;

public class PayCenterChannel implements PayChannel {


    @Override
    public void pay(PayActivity activity, int payWay, String productId, String payInfo, String payOrderId, PayCallback payCallback) {
        PayChannelHandler handler = PayChannelRegistry.getInstance().getChannel(101);
        if(!handler.available){
            activity.callbackFaild();
        }else{
            handler.pay(activity, productId, payOrderId, payCallback);

        }
    }
}
