/*
 * Parses the game quit response, which the server nests under the key "GameQuitResp" inside the
 * object passed to fromJson.
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class GameQuitResponse implements JsonInfo {
    private static final String TYPE = "GameQuitResp";
    private static final String messageKey = "a";

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The cast assumes the nested value is a JSONObject; any other type there throws
        // ClassCastException, which this method does not catch.
        JSONObject json = (JSONObject) jsonObject.opt(this.getTypeName());
        if (json != null) {
            json.optString(messageKey, "");
        }
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return TYPE;
    }
}
