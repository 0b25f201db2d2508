/*
 * Builds the request that asks for a verification code, carrying a phone, a code and a scene
 * string under keys "a", "b" and "c".
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

/**
 * 验证码下发请求
 */
public class VerifyCodeRequest implements JsonInfo {
    public static final String TYPE = "VerifyCode";

    private String phone;
    private String code;
    private String scene;

    public final static String phoneKey      = "a";
    public final static String codeKey    = "b";
    public final static String sceneKey     = "c";
    /**
     * Scene values are strings, not ints. The constructor does not check the scene against these
     * constants, so any string passed in is sent unchanged.
     */
    public static final String SCENE_REGISTER = "1";
    public static final String SCENE_RESET_PWD = "2";
    public static final String SCENE_BIND = "3";

    public VerifyCodeRequest(String phone, String code, String scene) {
        this.phone  = phone;
        this.code   = code;
        this.scene  = scene;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {

    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject requestJStr = new JSONObject();
            // The keys are static constants read through this, so every instance writes the same
            // key names; null or empty values are put without filtering.
            requestJStr.put(this.phoneKey, this.phone);
            requestJStr.put(this.codeKey, this.code);
            requestJStr.put(this.sceneKey, this.scene);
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
