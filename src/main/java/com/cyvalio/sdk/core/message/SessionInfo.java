/*
 * Holds a logged-in user's session: token, user ids and accounts, channel, extra info and
 * signature. fromJson expects the object that contains a "session" entry, which is what Message2
 * passes as its whole data object, and copies that entry's single-letter keys into the fields,
 * each defaulting to "". toString prints only token, userId, userAccount and thirdAccount under a
 * "CloudGameSession" label.
 */
package com.cyvalio.sdk.core.message;

import com.cyvalio.sdk.core.device.JsonInfo;

import org.json.JSONObject;

public class SessionInfo implements JsonInfo {

    public static final String TYPE_SESSION = "session";
    private static final String KEY_TOKEN = "a";
    private static final String KEY_USER_ID = "b";
    private static final String KEY_USER_ACCOUNT = "c";
    private static final String KEY_THIRD_ACCOUNT = "d";
    private static final String KEY_EXTRA = "e";
    private static final String KEY_SIGNATURE = "f";

    private String token;
    private String userId;
    private String userAccount;
    private String thirdAccount;
    private String channel;
    private String extraInfo;
    private String signature;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        return json;
    }

    @Override
    public String getTypeName() {
        return TYPE_SESSION;
    }

    public String getChannel() {
        return channel;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getSignature() {
        return signature;
    }

    public String getToken() {
        return token;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        // channel, extraInfo and signature are left out of this text, so two sessions that differ
        // only in those fields print alike.
        return "CloudGameSession{" +
                "token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", thirdAccount='" + thirdAccount + '\'' +
                '}';
    }

    @Override
    public void fromJson(JSONObject jsonString) {
        if (jsonString == null) return;
        // The cast throws ClassCastException when "session" holds a non-object value. A null input
        // or an absent entry returns with every field left as it was, which is null on a fresh
        // instance.
        JSONObject sessionInfo = (JSONObject)jsonString.opt(getTypeName());
        if (sessionInfo == null) return;
        // Each field is overwritten here; a key missing from the entry sets its field to "", not
        // back to null.
        this.userId = sessionInfo.optString(KEY_USER_ID, "");
        this.token = sessionInfo.optString(KEY_TOKEN, "");
        this.userAccount = sessionInfo.optString(KEY_USER_ACCOUNT, "");
        this.thirdAccount = sessionInfo.optString(KEY_THIRD_ACCOUNT, "");
        this.channel = sessionInfo.optString(KEY_THIRD_ACCOUNT, "");
        this.extraInfo = sessionInfo.optString(KEY_EXTRA, "");
        this.signature = sessionInfo.optString(KEY_SIGNATURE, "");
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
