/*
 * Lazily created singleton that turns a payment id into the PayChannel that carries out the
 * payment.
 */
package com.cyvalio.sdk.core.payment;

import com.cyvalio.sdk.core.pay.channel.GooglePayChannel;
import com.cyvalio.sdk.core.pay.channel.PayCenterAltChannel;
import com.cyvalio.sdk.core.pay.channel.PayCenterChannel;
import com.cyvalio.sdk.pay.manager.processor.WebPayProcessor;

/**
 * Payment id to PayChannel: 42 Google, 46 and 101 the pay centres, every other id (14 Alipay
 * wap, 22 WeChat H5, ...) the web pay page.
 */
public class PayChannelFactory {
    private static PayChannelFactory instance;

    public static synchronized PayChannelFactory getInstance() {
        if (instance == null) {
            instance = new PayChannelFactory();
        }
        return instance;
    }

    public PayChannel getChannel(int payType) {
        // Each call builds a new channel, so no channel object is shared between two payments; any
        // id not listed here, negative ones included, falls through to WebPayProcessor.
        switch (payType) {
            case 42:
                return new GooglePayChannel();
            case 46:
                return new PayCenterAltChannel();
            case 101:
                return new PayCenterChannel();
            default:
                return new WebPayProcessor();
        }
    }
}
