/*
 * Holds a third-party login result and maps its eight fields to and from JSON under the keys a to
 * h. toJson writes each field under its letter, and org.json drops any null value, so unset
 * strings are absent from the output. fromJson treats a missing key and JSON null alike, turning
 * them into null, or 0 for code. A round trip therefore keeps nulls as nulls.
 */
package com.cyvalio.sdk.core.device;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdUserInfo implements JsonInfo {
    private int code;
    private String openId;
    private String nickname;
    private String avatar;
    private String token;
    private String account;
    private String sessionKey;
    private String extra;

    /**
     * The letter-to-field mapping is shared by toJson and fromJson. Changing a letter stops JSON
     * written under the old letter from reading back into that field.
     */
    private static final String keyA = "a";
    private static final String keyB = "b";
    private static final String keyC = "c";
    private static final String keyD = "d";
    private static final String keyE = "e";
    private static final String keyF = "f";
    private static final String keyG = "g";
    private static final String keyH = "h";
    public static final String typeName = "ThirdUserInfo";


    /**
     * A blank object for fromJson to fill: every string is null and code is 0.
     */
    public ThirdUserInfo() {

    }

    @Override
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(this.keyA, this.code);
            // With openId null, put removes "b", so the output has no "b" key at all.
            json.put(this.keyB, this.openId);
            json.put(this.keyC, this.nickname);
            json.put(this.keyD, this.avatar);
            json.put(this.keyE, this.token);
            json.put(this.keyF, this.account);
            json.put(this.keyG, this.sessionKey);
            json.put(this.keyH, this.extra);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }


    public void setToken(String s) {
        this.token = s;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return this.token;
    }

    public void setOpenId(String value) {
        this.openId = value;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getCode() {
        return this.code;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getExtra() {
        return this.extra;
    }

    /**
     * Returns the same field as getOpenId.
     */
    public String getOpenIdValue() {
        return this.openId;
    }

    /**
     * userName fills nickname and userAvator fills avatar; the other arguments map by name.
     */
    public ThirdUserInfo(int code, String openId, String userName, String userAvator, String token, String account,
            String sessionKey, String extra) {
        this.code = code;
        this.openId = openId;
        this.nickname = userName;
        this.avatar = userAvator;
        this.token = token;
        this.account = account;
        this.sessionKey = sessionKey;
        this.extra = extra;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null)
            return;
        try {
            // isNull is true for an absent key and for JSONObject.NULL, so both give 0 here.
            // getInt also accepts a numeric string such as "5".
            this.code = json.isNull(this.keyA) ? 0 : json.getInt(this.keyA);
            this.openId = json.isNull(this.keyB) ? null : json.getString(this.keyB);
            this.nickname = json.isNull(this.keyC) ? null : json.getString(this.keyC);
            this.avatar = json.isNull(this.keyD) ? null : json.getString(this.keyD);
            this.token = json.isNull(this.keyE) ? null : json.getString(this.keyE);
            this.account = json.isNull(this.keyF) ? null : json.getString(this.keyF);
            this.sessionKey = json.isNull(this.keyG) ? null : json.getString(this.keyG);
            this.extra = json.isNull(this.keyH) ? null : json.getString(this.keyH);
        } catch (JSONException e) {
            // Only getInt can fail here, since Android's getString turns any value into text.
            // Because code is read first, a value like "a":"x" leaves all eight fields as they
            // were before the call.
            e.printStackTrace();
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }
}
