/*
 * Carries the outcome of one charge, filled through setters, and writes it as JSON under keys "a"
 * to "e": paymentId, orderId, statusCode, resultCode and desc, in that order. It is never read
 * back, since fromJson does nothing.
 */
package com.cyvalio.sdk.core.payment;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class ChargeResult implements JsonInfo {
    public static final String KEY_1 = "a";
    public static final String KEY_2 = "b";
    public static final String KEY_3 = "c";
    public static final String KEY_4 = "d";
    public static final String KEY_5 = "e";
    private int paymentId;
    private String orderId;
    private String statusCode;
    private String resultCode;
    private String desc;

    public void setPaymentId(int paymentId2) {
        this.paymentId = paymentId2;
    }

    public void setOrderId(String orderId2) {
        this.orderId = orderId2;
    }

    public void setResultCode(String resultCode2) {
        this.resultCode = resultCode2;
    }

    public void setStatusCode(String statusCode2) {
        this.statusCode = statusCode2;
    }

    @Override
    public String toString() {
        // Prints "null" for unset strings, whereas toJson leaves those keys out.
        return "(paymentId=" + this.paymentId + ",orderId=" + this.orderId + ",statusCode=" + this.statusCode + ",resultCode=" + this.resultCode + ",desc=" + this.desc + ")";
    }

    public void setDesc(String desc2) {
        this.desc = desc2;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            // paymentId is an int and is always written, as 0 when never set. Null strings are
            // left out, so paymentId 3 with only orderId "X7" set gives {"a":3,"b":"X7"}.
            jSONObject.put(KEY_1, this.paymentId);
            jSONObject.put(KEY_2, this.orderId);
            jSONObject.put(KEY_3, this.statusCode);
            jSONObject.put(KEY_4, this.resultCode);
            jSONObject.put(KEY_5, this.desc);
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
        return "ChargeResult";
    }
}
