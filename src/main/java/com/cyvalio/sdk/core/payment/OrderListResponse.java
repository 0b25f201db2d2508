/*
 * Holds a list of OrderResult entries plus a poll interval and an expiry time, both in
 * milliseconds, with defaults of one minute and one hour. fromJson reads the interval and expiry
 * from the outer object and the orders from a nested object under "OrderLists". toJson writes the
 * orders, interval and expiry into one flat object, or returns null when there are no orders.
 */
package com.cyvalio.sdk.core.payment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class OrderListResponse implements JsonInfo {
    private static final String ORDER_LISTS_NAME = "OrderLists";
    /**
     * 10 × 6 × 1000 = 60,000 ms, one minute.
     */
    public static final long DEFAULT_POLL_INTERVAL_MS = 10 * 6 * 1000;
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour.
     */
    public static final long DEFAULT_EXPIRE_MS = 60 * 60 * 1000;
    private final String ordersKey = "a";
    private final String intervalKey = "b";
    private final String expireKey = "c";
    private ArrayList<OrderResult> orders;
    private long pollIntervalMs;
    private JSONArray rawOrders;
    private long expireMs;

    public OrderListResponse() {
        pollIntervalMs = DEFAULT_POLL_INTERVAL_MS;
        expireMs = DEFAULT_EXPIRE_MS;
        orders = new ArrayList<OrderResult>();
        rawOrders = null;
    }

    @Override
    public JSONObject toJson() {
        // An empty list gives null, not an object holding only the interval and expiry.
        if (orders != null && orders.size() > 0) {
            try {
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                if (orders != null) {
                    for (OrderResult order : orders) {
                        jSONArray.put(order.toJson());
                    }
                    // The orders go in as the array's string text under "a", at the top level
                    // rather than under the "OrderLists" wrapper that fromJson reads.
                    jSONObject.put(ordersKey, jSONArray.toString());
                }
                jSONObject.put(intervalKey, this.pollIntervalMs);
                jSONObject.put(expireKey, this.expireMs);
                return jSONObject;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public long getPollIntervalMs() {
        return this.pollIntervalMs;
    }

    public ArrayList<OrderResult> getOrders() {
        return this.orders;
    }

    public long getExpireMs() {
        return this.expireMs;
    }

    public void setExpireMs(long j) {
        this.expireMs = j;
    }

    @Override
    public void fromJson(JSONObject jSONObject) {
        if (jSONObject != null) {
            // Nothing is read unless the outer object holds a value under "OrderLists". Without
            // it, the interval, expiry and orders all keep their earlier values.
            JSONObject optJSONObject = (JSONObject) jSONObject.opt(getTypeName());
            if (optJSONObject != null) {
                try {
                    // Interval and expiry come from the outer object, the orders from the nested one
                    this.pollIntervalMs = jSONObject.isNull(intervalKey)
                            ? DEFAULT_POLL_INTERVAL_MS
                            : jSONObject.getLong(intervalKey);
                    this.expireMs = jSONObject.isNull(expireKey)
                            ? DEFAULT_EXPIRE_MS
                            : jSONObject.getInt(expireKey);
                    // A zero from the server means the default applies, so "b":0 yields 60,000 ms.
                    // Negative values are kept as given.
                    if (this.pollIntervalMs == 0) {
                        this.pollIntervalMs = DEFAULT_POLL_INTERVAL_MS;
                    }
                    if (this.expireMs == 0) {
                        this.expireMs = DEFAULT_EXPIRE_MS;
                    }
                    // Orders come from key "a" of the nested object. Each element becomes a new
                    // OrderResult appended to the list, so entries already present are kept.
                    JSONArray optJSONArray = optJSONObject.optJSONArray(ordersKey);
                    this.rawOrders = optJSONArray;
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        int length = this.rawOrders.length();
                        for (int i = 0; i < length; i++) {
                            OrderResult orderResult = new OrderResult();
                            orderResult.fromJson(this.rawOrders.getJSONObject(i));
                            this.orders.add(orderResult);
                        }
                    }
                } catch (JSONException e) {
                    // When a read throws, the values set before it stay, and so do the orders
                    // parsed so far.
                    e.printStackTrace();
                }
            }
        }
    }

    public void setOrders(ArrayList<OrderResult> arrayList) {
        this.orders = arrayList;
    }

    public void setPollIntervalMs(long j) {
        this.pollIntervalMs = j;
    }

    @Override
    public String getTypeName() {
        return ORDER_LISTS_NAME;
    }
}
