/*
 * Builds the JSON body for a charge request from four strings filled by setters: order id under
 * "a", product name under "b", goods id under "c" and extra under "d". It is only written, never
 * read, since fromJson does nothing.
 */
package com.cyvalio.sdk.core.payment;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class ChargeRequest implements JsonInfo {
    public static final String KEY_1 = "a";
    public static final String KEY_2 = "b";
    public static final String KEY_3 = "c";
    public static final String KEY_4 = "d";
    private String orderId;
    private String extra;
    private String productName;
    private String goodsId;

    public void setOrderId(String str) {
        this.orderId = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public void setGoodsId(String str) {
        this.goodsId = str;
    }

    public void setProductName(String str) {
        this.productName = str;
    }

    @Override
    public JSONObject toJson() {
        try {
            // org.json drops a key whose value is null, so any field that was never set is simply
            // absent from the result.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(KEY_1, this.orderId);
            jSONObject.put(KEY_2, this.productName);
            jSONObject.put(KEY_3, this.goodsId);
            jSONObject.put(KEY_4, this.extra);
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
        return "Charge";
    }
}
