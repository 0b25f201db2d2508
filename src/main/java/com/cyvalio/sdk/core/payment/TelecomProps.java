/*
 * Holds one telecom payment item: product id and name, pay code, quota value, price and
 * transaction id. fromJson reads the six values directly from the given object under the keys "a"
 * to "f" rather than from a nested entry. toJson writes them back under the same keys, so non-null
 * strings and a finite money value round-trip. toString renders them as comma-separated name=value
 * pairs.
 */
package com.cyvalio.sdk.core.payment;

import org.json.JSONException;
import org.json.JSONObject;

public class TelecomProps implements com.cyvalio.sdk.core.device.JsonInfo {

    private final String propsIdKey = "a";
    private final String propsNameKey = "b";
    private final String payCodeKey = "c";
    private final String supportQuotaKey = "d";
    private final String moneyKey = "e";
    private final String transIdKey = "f";

    public String propsId;
    public String propsName;
    public String payCode;
    public int supportQuota;
    public double money;
    public String transId;

    public TelecomProps() {
        this.propsId = "";
        this.propsName = "";
        this.payCode = "";
        // Integer.MIN_VALUE marks a quota not yet read; fromJson uses the same default for a
        // missing "d" key.
        this.supportQuota = Integer.MIN_VALUE;
        // The float literal widens to the double 0.0.
        this.money = 0.0f;
        this.transId = "";
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }

        this.propsId = json.optString(this.propsIdKey, "");
        this.propsName = json.optString(this.propsNameKey, "");
        this.payCode = json.optString(this.payCodeKey, "");
        this.supportQuota = json.optInt(this.supportQuotaKey, Integer.MIN_VALUE);
        // optDouble also parses a numeric string, so "6.5" gives 6.5; a missing or non-numeric
        // value falls back to 0.0.
        this.money = json.optDouble(this.moneyKey, 0.0f);
        this.transId = json.optString(this.transIdKey, "");
    }

    @Override
    public String getTypeName() {
        return "TelecomPay";
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = null;

        try {
            json = new JSONObject();

            json.put(this.propsIdKey, this.propsId);
            json.put(this.propsNameKey, this.propsName);
            json.put(this.payCodeKey, this.payCode);
            json.put(this.supportQuotaKey, this.supportQuota);
            json.put(this.moneyKey, this.money);
            json.put(this.transIdKey, this.transId);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return json;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("propsId");
        sb.append("=");
        sb.append(propsId);

        sb.append(",");
        sb.append("propsName");
        sb.append("=");
        sb.append(propsName);

        sb.append(",");
        sb.append("payCode");
        sb.append("=");
        sb.append(payCode);

        sb.append(",");
        sb.append("supportQuota");
        sb.append("=");
        sb.append(supportQuota);

        sb.append(",");
        sb.append("money");
        sb.append("=");
        sb.append(money);

        sb.append(",");
        sb.append("transId");
        sb.append("=");
        sb.append(transId);

        // The text ends with a newline instead of a closing bracket, for example
        // "propsId=p1,propsName=Gem,payCode=,supportQuota=5,money=6.0,transId=\n".
        sb.append("\n");

        return sb.toString();
    }
}
