/*
 * Parses a charge response. ResultInfo.fromJson reads the shared fields first; then the
 * "ChargeResp" object, if present, supplies chargeId from key "a" and chargeMessage from "m". Both
 * stay "" when that object is missing or not a JSON object, since optJSONObject returns null in
 * either case.
 */
package com.cyvalio.sdk.core.payment;

import com.cyvalio.sdk.core.device.ResultInfo;

import org.json.JSONObject;

public class ChargeResponse2 extends ResultInfo {
    private final String headerKey = "a";
    private final String messageKey = "m";

    public String chargeId;
    public String chargeMessage;

    public ChargeResponse2()
    {
        this.chargeId = "";
        this.chargeMessage = "";
    }

    @Override
    public void fromJson(JSONObject json)
    {
        if (json == null) {
            return;
        }

        super.fromJson(json);

        JSONObject header = json.optJSONObject("ChargeResp");
        if (header != null) {
            this.chargeId = header.optString(this.headerKey, "");
            this.chargeMessage = header.optString(this.messageKey, "");
        }
    }
}
