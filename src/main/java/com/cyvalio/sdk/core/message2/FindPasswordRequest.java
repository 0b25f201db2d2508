/*
 * Builds the request body for password recovery from the account, phone and code given to the
 * constructor; the object is send-only, so fromJson ignores its input.
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class FindPasswordRequest implements JsonInfo {
    public static final String TYPE = "FindPassword";

    /**
     * Not read anywhere in this class; the body carries no mode field.
     */
    public static final int MODE_SMS = 1;
    public static final int MODE_EMAIL = 2;

    public String account;
    public String phone;
    public String code;

    public final String accountKey      = "a";
    public final String phoneKey    = "b";
    public final String codeKey     = "c";

    public FindPasswordRequest(String account, String phone, String code) {
        this.account    = account;
        this.phone  = phone;
        this.code   = code;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject requestJStr = new JSONObject();
            // All three values are put as given, with no check for empty strings. On JSONException
            // the trace is printed and the method returns null, so callers must handle a null
            // body.
            requestJStr.put(this.accountKey, this.account);
            requestJStr.put(this.phoneKey, this.phone);
            requestJStr.put(this.codeKey, this.code);
            return requestJStr;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String getTypeName() {
        return TYPE;
    }
}
