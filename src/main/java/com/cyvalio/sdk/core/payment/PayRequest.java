/*
 * Builds the JSON body for a pay call from order and product details filled by setters, with
 * getters to read them back. The values map to keys "a" to "h": order id, product name, return
 * URL, channel id, amount, quantity, extra and fee. Nothing is read from JSON, since fromJson does
 * nothing.
 */
package com.cyvalio.sdk.core.payment;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class PayRequest implements JsonInfo {
    public static final String KEY_1 = "a";
    public static final String KEY_2 = "b";
    public static final String KEY_3 = "c";
    public static final String KEY_4 = "d";
    public static final String KEY_5 = "e";
    public static final String KEY_6 = "f";
    public static final String KEY_7 = "g";
    public static final String KEY_8 = "h";
    private String returnUrl;
    private String orderId;
    private String productName;
    private double amount;
    private int channelId;
    private double fee;
    private int quantity;
    private String extra;

    public void setChannelId(int i) {
        this.channelId = i;
    }

    public void setReturnUrl(String str) {
        this.returnUrl = str;
    }

    public void setOrderId(String orderId2) {
        this.orderId = orderId2;
    }

    public void setProductName(String productName2) {
        this.productName = productName2;
    }

    public String getReturnUrl() {
        return this.returnUrl;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getProductName() {
        return this.productName;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public String getExtra() {
        return this.extra;
    }

    public double getAmount() {
        return this.amount;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public double getFee() {
        return this.fee;
    }

    public void setAmount(double amount2) {
        this.amount = amount2;
    }

    public void setQuantity(int i) {
        this.quantity = i;
    }

    public void setExtra(String extra2) {
        this.extra = extra2;
    }

    public void setFee(double fee2) {
        this.fee = fee2;
    }

    @Override
    public JSONObject toJson() {
        try {
            // Null strings are left out, while channelId, amount, quantity and fee are always
            // written, as 0 when never set. Order "A1" with amount 6.0 and nothing else set gives
            // keys a, d, e, f and h, where e holds 6.0 and the others 0.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(KEY_1, this.orderId);
            jSONObject.put(KEY_2, this.productName);
            jSONObject.put(KEY_3, this.returnUrl);
            jSONObject.put(KEY_4, this.channelId);
            jSONObject.put("e", this.amount);
            jSONObject.put("f", this.quantity);
            jSONObject.put("g", this.extra);
            // A NaN or infinite amount or fee makes put throw, so the method returns null.
            jSONObject.put("h", this.fee);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void fromJson(JSONObject jSONObject) {
    }

    @Override
    public String getTypeName() {
        return "Pay";
    }
}
