/*
 * Serialises a game quit request carrying one session id, which the caller sets through
 * setSessionId before calling toJson.
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class GameQuitRequest implements JsonInfo {

    private String sessionId;

    private static final String TYPE = "GameQuit";
    private String sessionIdKey = "a";

    @Override
    public JSONObject toJson() {
        try {
            JSONObject requestJStr = new JSONObject();
            // If setSessionId was never called, sessionId is still null at this point, so the
            // session value is only sent once the setter has run.
            requestJStr.put(sessionIdKey, sessionId);
            return requestJStr;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    @Override
    public void fromJson(JSONObject jsonObject) {

    }

    @Override
    public String getTypeName() {
        return TYPE;
    }

}
