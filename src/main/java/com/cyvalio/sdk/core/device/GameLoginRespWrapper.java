/*
 * Lets ResultInfo parse the common result fields, then hands the same JSON object to
 * GameLoginResp.
 */
package com.cyvalio.sdk.core.device;

import org.json.JSONObject;

public class GameLoginRespWrapper extends ResultInfo {

    public GameLoginResp loginResp = new GameLoginResp();

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        super.fromJson(jsonObject);
        loginResp.fromJson(jsonObject);
    }
}
