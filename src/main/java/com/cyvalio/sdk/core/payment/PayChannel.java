/*
 * Contract each payment channel meets: pay receives the hosting PayActivity, the payment id, the
 * order id, the user id and a raw params string, and answers through callback.
 */
package com.cyvalio.sdk.core.payment;

import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.pay.PayActivity;

/**
 * One way of paying an order that the server has already made (pay.manager.PayManager's default
 * branch). PayChannelFactory picks it by payment id.
 */
public interface PayChannel {
    void pay(PayActivity activity, int payType, String orderId, String userId, String params, PayCallback callback);
}
