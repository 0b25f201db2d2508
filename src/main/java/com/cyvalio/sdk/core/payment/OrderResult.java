/*
 * One order entry with id, quantity, amount, status, remark, type and detail, converted to and
 * from JSON under keys "a" to "g". toJson always writes the numbers and leaves out null strings.
 * fromJson fills each field from the same key, using 0 or null when the key is missing or JSON
 * null. OrderListResponse builds one of these for each element of its order array.
 */
package com.cyvalio.sdk.core.payment;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class OrderResult implements JsonInfo {
    private static final String ORDER_RESULT_NAME = "OrderResult";
    private final String KEY_1 = "a";
    private final String KEY_2 = "b";
    private final String KEY_3 = "c";
    private final String KEY_4 = "d";
    private final String KEY_5 = "e";
    private final String KEY_6 = "f";
    private final String KEY_7 = "g";
    private String orderId;
    private String detail;
    private int quantity;
    private int status;
    private String remark;
    private double amount;
    private int type;

    public OrderResult() {
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            // The layout is "a" id, "b" quantity, "c" amount, "d" status, "e" remark, "f" type and
            // "g" detail. fromJson reads the same keys, so a remark left out here comes back as
            // null.
            jSONObject.put("a", this.orderId);
            jSONObject.put("b", this.quantity);
            // A NaN or infinite amount makes put throw, so toJson returns null.
            jSONObject.put("c", this.amount);
            jSONObject.put("d", this.status);
            jSONObject.put("e", this.remark);
            jSONObject.put("f", this.type);
            jSONObject.put("g", this.detail);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public int getType() {
        return this.type;
    }

    public double getAmount() {
        return this.amount;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public int getStatus() {
        return this.status;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setOrderId(String str) {
        this.orderId = str;
    }

    public void setRemark(String str) {
        this.remark = str;
    }

    public void setQuantity(int i) {
        this.quantity = i;
    }

    public String getDetail() {
        return this.detail;
    }

    @Override
    public void fromJson(JSONObject jSONObject) {
        if (jSONObject != null) try {
            boolean isNull = jSONObject.isNull("a");
            String str = null;
            this.orderId = isNull ? null : jSONObject.getString("a");
            this.quantity = jSONObject.isNull("b") ? 0 : jSONObject.getInt("b");
            // amount uses optDouble, so a non-numeric "c" becomes 0.0 instead of throwing. For the
            // int fields, a bad value throws and stops parsing.
            this.amount = jSONObject.isNull("c") ? 0.0d : jSONObject.optDouble("c", 0.0d);
            this.status = jSONObject.isNull("d") ? 0 : jSONObject.getInt("d");
            this.remark = jSONObject.isNull("e") ? null : jSONObject.getString("e");
            this.type = jSONObject.isNull("f") ? 0 : jSONObject.getInt("f");
            if (!jSONObject.isNull("g")) {
                str = jSONObject.getString("g");
            }
            this.detail = str;
        } catch (JSONException e) {
            // After a failure, the fields read before it keep their new values and detail,
            // assigned last, keeps its old one.
            e.printStackTrace();
        }
    }

    public void setAmount(double d) {
        this.amount = d;
    }

    public void setType(int i) {
        this.type = i;
    }

    public void setDetail(String str) {
        this.detail = str;
    }

    @Override
    public String getTypeName() {
        return "OrderResult";
    }
}
