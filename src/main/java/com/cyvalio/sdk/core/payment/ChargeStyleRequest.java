/*
 * Builds the JSON for a charge style query from server id, role id, amount, remark and pay type.
 * Optional parts are sent only when they carry a value. It also implements Serializable, and
 * fromJson does nothing.
 */
package com.cyvalio.sdk.core.payment;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class ChargeStyleRequest implements Serializable, JsonInfo {
    public static final String KEY_1 = "a";
    public static final String KEY_2 = "b";
    public static final String KEY_3 = "d";
    public static final String KEY_4 = "e";
    public static final String KEY_5 = "f";
    private String roleId;
    private String serverId;
    /**
     * These defaults, zero and the empty remark, keep the matching keys out of the JSON.
     */
    private double amount = 0.0d;
    private String remark = "";
    private int payType = 0;

    public void setRoleId(String str) {
        this.roleId = str;
    }

    public void setServerId(String str) {
        this.serverId = str;
    }

    public void setRemark(String str) {
        this.remark = str;
    }

    @Override
    public String toString() {
        return "ChargeStyle [serverId=" + this.serverId + ", roleId=" + this.roleId + "]";
    }

    public void setAmount(double d) {
        this.amount = d;
    }

    public void setPayType(int i) {
        this.payType = i;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(KEY_1, this.serverId);
            jSONObject.put(KEY_2, this.roleId);
            // Only a positive amount is sent: 0 or a negative value leaves "d" out, while 6.0
            // gives "d":6.0. An infinite amount passes the test but makes put throw, so the method
            // returns null.
            double d = this.amount;
            if (d > 0.0d) {
                jSONObject.put("d", d);
            }
            String str = this.remark;
            // A null or empty remark leaves "e" out entirely.
            if (str != null && !"".equals(str)) {
                jSONObject.put("e", this.remark);
            }
            // payType is always sent, as 0 when never set.
            jSONObject.put("f", this.payType);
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
        return "ChargeStyle";
    }
}
