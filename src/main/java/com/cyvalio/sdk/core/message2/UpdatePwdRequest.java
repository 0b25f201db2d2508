/*
 * Builds the password change body from the old password, new password and verification code given
 * to the constructor. The object is send-only and has no setters, so its values are fixed once it
 * is constructed.
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

/**
 * 修改密码请求
 */
public class UpdatePwdRequest implements JsonInfo {
    public static final String TYPE = "UpdatePwd";

    private String oldPassword;
    private String newPassword;
    private String verifyCode;

    public final String oldPwdKey      = "a";
    public final String newPwdKey    = "b";
    public final String verifyCodeKey     = "c";

    public UpdatePwdRequest(String oldPassword, String newPassword, String verifyCode) {
        this.oldPassword    = oldPassword;
        this.newPassword  = newPassword;
        this.verifyCode   = verifyCode;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject requestJStr = new JSONObject();
            // Values go in unchecked, in constructor order, as keys "a", "b" and "c"; on
            // JSONException the method prints the trace and returns null instead of a partial
            // body.
            requestJStr.put(this.oldPwdKey, this.oldPassword);
            requestJStr.put(this.newPwdKey, this.newPassword);
            requestJStr.put(this.verifyCodeKey, this.verifyCode);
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
