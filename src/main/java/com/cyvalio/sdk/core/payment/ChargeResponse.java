/*
 * Reads a charge reply from a JSON object into string fields exposed by getters: code, order id,
 * pay URL and token, message, description, extra, sign info, amount and notify URL. Every value is
 * kept as text, the amount included. There are no setters, and toJson returns null.
 */
package com.cyvalio.sdk.core.payment;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class ChargeResponse implements JsonInfo {
    private final String KEY_1 = "a";
    private final String KEY_2 = "b";
    private final String KEY_3 = "c";
    private final String KEY_4 = "d";
    private final String KEY_5 = "e";
    private final String KEY_6 = "f";
    private final String KEY_7 = "g";
    private final String KEY_8 = "h";
    private final String KEY_9 = "j";
    private final String KEY_10 = "k";
    private String code;
    private String orderId;
    private String payUrl;
    private String payToken;
    private String amount;
    private String message;
    private String desc;
    private String extra;
    private String signInfo;
    private String notifyUrl;

    public ChargeResponse() {
    }

    @Override
    public void fromJson(JSONObject jSONObject) {
        if (jSONObject != null) try {
            // Only code falls back to the empty string. Every other field becomes null when its
            // key is missing or JSON null.
            this.code = jSONObject.isNull("a") ? "" : jSONObject.getString("a");
            this.orderId = jSONObject.isNull("b") ? null : jSONObject.getString("b");
            this.payUrl = jSONObject.isNull("c") ? null : jSONObject.getString("c");
            this.payToken = jSONObject.isNull("d") ? null : jSONObject.getString("d");
            this.message = jSONObject.isNull("e") ? null : jSONObject.getString("e");
            this.desc = jSONObject.isNull("f") ? null : jSONObject.getString("f");
            this.extra = jSONObject.isNull("g") ? null : jSONObject.getString("g");
            this.signInfo = jSONObject.isNull(KEY_8) ? null : jSONObject.getString(KEY_8);
            // The amount comes from "k" and the notify URL from "j". getString turns a number into
            // its text, so "k":9.99 gives "9.99".
            this.amount = jSONObject.isNull(KEY_10) ? null : jSONObject.getString(KEY_10);
            this.notifyUrl = jSONObject.isNull(KEY_9) ? null : jSONObject.getString(KEY_9);
        } catch (JSONException e) {
            // A failure part way through keeps the fields already read, and the later ones keep
            // their previous values, which start as null.
            e.printStackTrace();
        }
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getPayUrl() {
        return this.payUrl;
    }

    public String getPayToken() {
        return this.payToken;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getCode() {
        return this.code;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getSignInfo() {
        return this.signInfo;
    }

    public String getNotifyUrl() {
        return this.notifyUrl;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "ChargeResp";
    }
}
