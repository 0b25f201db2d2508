/*
 * Reads a charge style reply: help text from "a", a charge list text from "b", a status number
 * from "e", and an array under "f". Each entry of that array is parsed into an ActivityCoupon and
 * appended to styles. The raw array is kept next to the parsed list. Getters expose the results,
 * and toJson returns null.
 */
package com.cyvalio.sdk.core.payment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.device.JsonInfo;

public class ChargeStyleResponse implements JsonInfo {
    public static final String KEY_1 = "a";
    public static final String KEY_2 = "b";
    public static final String KEY_3 = "e";
    private final String listKey = "f";
    private String helpInfo;
    /**
     * Kept as text; this class does not parse it further.
     */
    private String chargeLists;
    private int status;
    /**
     * Created empty and only appended to, so parsing twice into one object doubles its entries.
     */
    public ArrayList<ActivityCoupon> styles;
    private JSONArray rawList;

    public ChargeStyleResponse() {
        styles = new ArrayList<ActivityCoupon>();
        rawList = null;
    }

    @Override
    public void fromJson(JSONObject jSONObject) {
        if (jSONObject != null) try {
            this.helpInfo = jSONObject.isNull(KEY_1) ? null : jSONObject.getString(KEY_1);
            this.chargeLists = jSONObject.isNull(KEY_2) ? null : jSONObject.getString(KEY_2);
            // A missing or null "e" gives 0. A value that is not a number throws, and the "f" list
            // is then skipped.
            this.status = jSONObject.isNull(KEY_3) ? 0 : jSONObject.getInt(KEY_3);
            JSONArray optJSONArray = jSONObject.optJSONArray(listKey);
            this.rawList = optJSONArray;
            if (optJSONArray != null && optJSONArray.length() > 0) {
                int length = this.rawList.length();
                for (int i = 0; i < length; i++) {
                    ActivityCoupon coupon = new ActivityCoupon();
                    // An element that is not a JSON object throws and ends the loop, keeping the
                    // coupons parsed before it.
                    coupon.fromJson(this.rawList.getJSONObject(i));
                    this.styles.add(coupon);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ActivityCoupon> getStyles() {
        return this.styles;
    }

    public String getChargeLists() {
        return this.chargeLists;
    }

    public String getHelpInfo() {
        return this.helpInfo;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        // Leaves out status and styles.
        return "ChargeStyleRespResult [helpInfo=" + this.helpInfo + ", chargeLists=" + this.chargeLists + "]";
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "ChargeStyleResp";
    }
}
