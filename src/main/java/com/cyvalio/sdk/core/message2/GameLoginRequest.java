/*
 * Serialises a game login request whose only content is the numeric user id, stored under key "a".
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class GameLoginRequest implements JsonInfo {
    public static final String TYPE = "GameLogin";

    public int userId;

    private final String userIdKey = "a";

    public GameLoginRequest(int userId) {
        this.userId = userId;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject requestJStr = new JSONObject();
            // Put as an int, so user id 42 gives {"a":42}; the null return after the catch is
            // reached only if put throws.
            requestJStr.put(this.userIdKey, this.userId);
            return requestJStr;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {

    }

    @Override
    public String getTypeName() {
        return TYPE;
    }


}
