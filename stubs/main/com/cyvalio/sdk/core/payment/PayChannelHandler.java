package com.cyvalio.sdk.core.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.entity.OrderInfo2;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the billing SDK behind one pay channel (13 Alipay app, 42 Google Play billing,
 * 46 QooApp, 101 Huawei IAP), none of which can be had here (WeChat, 23, is WeiXinPayHandler). It
 * pays nothing: each pay answers unpaid (onFailure) on the main thread, unless a test's own call
 * to setAnswer said PAID or CANCELLED for that one pay. queryHistoryOrders reports only the orders
 * a test added.
 */
public class PayChannelHandler {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int CANCELLED = 2;

    public boolean available = true;
    private final int channelId;
    private int answer = UNPAID;
    private final List<String> historyOrders = new ArrayList<>();

    public PayChannelHandler(int channelId) {
        this.channelId = channelId;
    }

    /** Test control: the answer of the next pay only. */
    public void setAnswer(int answer) {
        this.answer = answer;
    }

    /** Test control: an order the billing service still holds unreported. */
    public void addHistoryOrder(String orderId) {
        historyOrders.add(orderId);
    }

    public void init(Activity activity, String appId, PayCallback callback) {
    }

    public void pay(Activity activity, String appId, PayCallback callback) {
        pay(activity, appId, "{}", callback);
    }

    public void pay(Activity activity, String orderId, String params, final PayCallback callback) {
        final int now = answer;
        answer = UNPAID;
        final OrderInfo2 order = new OrderInfo2(orderId, safe(params).optString("productId"),
                now == PAID ? "paid" : "unpaid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (now == PAID) {
                    callback.onSuccess(order);
                } else if (now == CANCELLED) {
                    callback.onCancel("cancelled");
                } else {
                    callback.onFailure(order);
                }
            }
        });
    }

    public void queryHistoryOrders(Activity activity, String params, final PayCallback callback) {
        final List<String> orders = new ArrayList<>(historyOrders);
        historyOrders.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String id : orders) {
                    OrderInfo2 order = new OrderInfo2(id, String.valueOf(channelId), "history");
                    order.setContent(OrderInfo2.HISTORY_ORDER_PREFIX + id);
                    order.setExtra("history");
                    callback.onSuccess(order);
                }
            }
        });
    }

    private static JSONObject safe(String params) {
        try {
            return new JSONObject(params);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
