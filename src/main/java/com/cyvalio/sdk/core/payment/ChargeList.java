/*
 * Holds one payment choice read from a server JSON object: ids, names, help and fee texts, fee and
 * rate numbers, and a nested list of TelecomProps entries. fromJson fills most fields from
 * single-letter keys and appends one TelecomProps for each element of the "i" array. tip and
 * checked change only through their setters. Getters and setters expose each field. The object
 * produces no JSON: toJson returns null.
 */
package com.cyvalio.sdk.core.payment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;
import com.cyvalio.sdk.core.util2.Logger;

public class ChargeList implements JsonInfo {
    private final String KEY_1 = "a";
    private final String KEY_2 = "b";
    private final String KEY_3 = "c";
    private final String KEY_4 = "d";
    private final String KEY_5 = "e";
    private final String KEY_6 = "f";
    private final String KEY_7 = "i";
    private final String KEY_8 = "j";
    private final String KEY_9 = "k";
    private final String KEY_10 = "l";
    private final String KEY_11 = "m";
    private int paymentId;
    private String paymentName;
    private String subtitle;
    private String extraInfo;
    private String helpInfo;
    private int type;
    private String feeCode;
    private String channelCode;
    private double rate;
    private double fee;
    /**
     * Keeps the "i" array exactly as received, even after its entries have been parsed into
     * telecomPays.
     */
    private JSONArray rawList;
    /**
     * Starts as an empty list. fromJson appends to it rather than replacing it, so parsing into
     * the same object twice repeats the entries.
     */
    public ArrayList<TelecomProps> telecomPays;
    /**
     * Defaults to the empty string rather than null and is never read from JSON.
     */
    private String tip;
    /**
     * Starts false and is not read from JSON; only setChecked changes it.
     */
    private boolean checked;

    public ChargeList() {
        rawList = null;
        telecomPays = new ArrayList<TelecomProps>();
        tip = "";
    }

    public void setRawList(JSONArray jSONArray) {
        this.rawList = jSONArray;
    }

    public void setType(int i) {
        this.type = i;
    }

    public double getRate() {
        return this.rate;
    }

    public double getFee() {
        return this.fee;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public String getFeeCode() {
        return this.feeCode;
    }

    public String getHelpInfo() {
        return this.helpInfo;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getPaymentId() {
        return this.paymentId;
    }

    public String getPaymentName() {
        return this.paymentName;
    }

    public ArrayList<TelecomProps> getTelecomPays() {
        return this.telecomPays;
    }

    public JSONArray getRawList() {
        return this.rawList;
    }

    public int getType() {
        return this.type;
    }

    public String getChannelCode() {
        return this.channelCode;
    }

    public String getTip() {
        return this.tip;
    }

    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public String toString() {
        return "(paymentId=" + this.paymentId + ", paymentName=" + this.paymentName + ", helpInfo=" + this.helpInfo + ", type=" + this.type + ", feeCode=" + this.feeCode + ",telecomPays=" + this.telecomPays.toString() + ")";
    }

    public void setTelecomPays(ArrayList<TelecomProps> arrayList) {
        this.telecomPays = arrayList;
    }

    public void setFeeCode(String str) {
        this.feeCode = str;
    }

    public void setHelpInfo(String str) {
        this.helpInfo = str;
    }

    public void setSubtitle(String str) {
        this.subtitle = str;
    }

    public void setPaymentName(String str) {
        this.paymentName = str;
    }

    public void setChannelCode(String str) {
        this.channelCode = str;
    }

    public void setTip(String str) {
        this.tip = str;
    }

    public void setPaymentId(int i) {
        this.paymentId = i;
    }

    public void setFee(double d) {
        this.fee = d;
    }

    public void setRate(double d) {
        this.rate = d;
    }

    public void setExtraInfo(String str) {
        this.extraInfo = str;
    }

    @Override
    public void fromJson(JSONObject jSONObject) {
        // A null object leaves every field as it was. isNull is true both for a missing key and
        // for JSON null, and either case gives 0 or null.
        if (jSONObject != null) try {
            boolean isNull = jSONObject.isNull(KEY_1);
            int i = 0;
            // getInt also accepts a numeric string, so "a":"12" gives 12. A non-numeric value
            // throws and stops parsing at that point.
            this.paymentId = isNull ? 0 : jSONObject.getInt(KEY_1);
            this.paymentName = jSONObject.isNull(KEY_2) ? null : jSONObject.getString(KEY_2);
            this.helpInfo = jSONObject.isNull(KEY_3) ? null : jSONObject.getString(KEY_3);
            this.type = jSONObject.isNull(KEY_4) ? 0 : jSONObject.getInt(KEY_4);
            this.feeCode = jSONObject.isNull("e") ? null : jSONObject.getString("e");
            this.channelCode = jSONObject.isNull(KEY_6) ? null : jSONObject.getString(KEY_6);
            // These opt reads never throw: a missing "j" or "m" gives "", and a missing or
            // non-numeric "k" or "l" gives 0.0.
            this.subtitle = jSONObject.optString(KEY_8, "");
            this.fee = jSONObject.optDouble(KEY_9, 0.0d);
            this.rate = jSONObject.optDouble(KEY_10, 0.0d);
            this.extraInfo = jSONObject.optString(KEY_11, "");
            // Key "i" holds the nested list. A missing or non-array value leaves rawList null and
            // telecomPays unchanged.
            JSONArray optJSONArray = jSONObject.optJSONArray(KEY_7);
            this.rawList = optJSONArray;
            if (optJSONArray != null && optJSONArray.length() > 0) {
                int length = this.rawList.length();
                while (i < length) {
                    TelecomProps telecomProps = new TelecomProps();
                    // getJSONObject throws on an element that is not an object, which ends the
                    // loop. Entries parsed before it stay in telecomPays.
                    telecomProps.fromJson(this.rawList.getJSONObject(i));
                    this.telecomPays.add(telecomProps);
                    // Logs each parsed entry under a tag of id and name; for example, id 7 and
                    // name "Card" give the tag "7-Card".
                    Logger.logError(this.paymentId + "-" + this.paymentName, telecomProps.toString());
                    i++;
                }
            }
        } catch (JSONException e) {
            // After a failure part way through, the fields already assigned keep their new values
            // and the rest keep their earlier ones.
            e.printStackTrace();
        }
    }

    public void setChecked(boolean z) {
        this.checked = z;
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "chargeLists";
    }
}
