/*
 * Builds the registration body from a username, password and phone, writing each one only when it
 * is present.
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

/**
 * 用户注册请求。
 */
public class UserRegRequest implements JsonInfo {
    public static final String TYPE = "UserReg";

    private String username;
    private String password;
    private String phone;

    private final String usernameKey    = "a";
    private final String passwordKey    = "b";
    private final String phoneKey       = "c";

    public UserRegRequest(String username, String password, String phone) {
        this.username   = username;
        this.password   = password;
        this.phone      = phone;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
    }


    @Override
    public JSONObject toJson() {
        try {
            JSONObject requestJStr = new JSONObject();
            // Unlike the login request, this test does not trim, so null and "" are skipped but "
            // " is sent. If all three are empty the result is an empty object {}, not null, so
            // callers cannot use null to detect missing input.
            if ( !(null == this.username || "".equals(this.username))) {
                requestJStr.put(this.usernameKey, this.username);
            }
            if ( !(null == this.password || "".equals(this.password))) {
                requestJStr.put(this.passwordKey, this.password);
            }
            if ( !(null == this.phone || "".equals(this.phone))) {
                requestJStr.put(this.phoneKey, this.phone);
            }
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
