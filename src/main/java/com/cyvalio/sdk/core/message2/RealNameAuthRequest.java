/*
 * Carries a real name and an ID card number. toJson writes them flat under keys "a" and "b", while
 * fromJson reads them from an object nested under "RealNameAuth".
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class RealNameAuthRequest implements JsonInfo {

    private static final String TYPE = "RealNameAuth";

    public String realName;
    public String idCard;

    private String nameKey      = "a";
    private String idCardKey    = "b";


    @Override
    public JSONObject toJson() {
        try {
            JSONObject requestJStr = new JSONObject();
            requestJStr.put(this.nameKey, this.realName);
            requestJStr.put(this.idCardKey, this.idCard);
            return requestJStr;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Because of that nesting, passing toJson's own output to fromJson finds no "RealNameAuth"
        // key and leaves both fields unchanged.
        JSONObject json = (JSONObject) jsonObject.opt(this.getTypeName());
        if (json != null) {
            this.realName = json.optString(this.nameKey, "");
            this.idCard = json.optString(this.idCardKey, "");
        }
    }

    @Override
    public String getTypeName() {
        return TYPE;
    }
}
