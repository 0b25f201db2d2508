/*
 * Success and failure hand back the order; a cancel gives only a message.
 */
package com.cyvalio.sdk.core.callback;

import com.cyvalio.sdk.core.entity.OrderInfo2;

/**
 * 渠道支付结果回调
 */
public interface PayCallback {
    void onSuccess(OrderInfo2 orderInfo);

    void onFailure(OrderInfo2 orderInfo);

    void onCancel(String msg);
}
