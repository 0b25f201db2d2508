/*
 * Holds a result code and message read from the "result" entry of a Message2 data object. fromJson
 * fills both fields with optInt and optString. The code stays Integer.MIN_VALUE when the entry or
 * its "a" key is missing, which keeps an absent code apart from an explicit 0.
 */
package com.cyvalio.sdk.core.message;

import com.cyvalio.sdk.core.device.JsonInfo;

import org.json.JSONObject;

public class ResultMessage implements JsonInfo {

    public static final String TYPE_RESULT = "result";
    private static final String KEY_CODE = "a";
    private static final String KEY_MESSAGE = "b";

    public int code;
    public String message;

    public ResultMessage()
    {
        this.code = Integer.MIN_VALUE;
        this.message = "";
    }

    @Override
    public String getTypeName() {
        return TYPE_RESULT;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }

        // The cast throws ClassCastException when "result" holds a non-object value.
        JSONObject data = (JSONObject)json.opt(getTypeName());
        if (data == null) {
            return;
        }

        this.code = data.optInt(KEY_CODE, Integer.MIN_VALUE);
        this.message = data.optString(KEY_MESSAGE, "");
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
