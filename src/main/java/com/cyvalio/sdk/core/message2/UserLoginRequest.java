/*
 * Builds the login body from account, password, login type, device id, channel id and platform.
 * The constructor reduces the enum arguments to their codes. toJson always writes account,
 * password, type and platform, but writes the device and channel ids only when they hold non-blank
 * text.
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.enums.SdkChannel;

/**
 * 用户登录请求参数
 */
public class UserLoginRequest implements JsonInfo {
    public static final String TYPE = "UserLogin";

    private String account;
    private String password;
    private int userType            = 0;
    private String deviceId         = "";
    private String channelId        = "";
    private int platform            = 0;

    private final String accountKey     = "a";
    private final String passwordKey    = "b";
    private final String userTypeKey    = "c";
    private final String deviceIdKey    = "d";
    private final String channelIdKey   = "e";
    private final String platformKey    = "f";

    public UserLoginRequest(String account, String password, LoginType userType, String deviceId, String channelId, SdkChannel platform){
        this.account    = account;
        this.password   = password;
        // A null login type falls back to LoginType.SDK's code, and the platform below falls back
        // to SdkChannel.SDK the same way, so both ints always come from an enum code.
        this.userType   = userType != null ? userType.getCode() : LoginType.SDK.getCode();
        this.deviceId   = deviceId;
        this.channelId  = channelId;
        this.platform   = platform != null ? platform.getCode() : SdkChannel.SDK.getCode();
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject requestJStr = new JSONObject();
            requestJStr.put(this.accountKey, this.account);
            requestJStr.put(this.passwordKey, this.password);
            requestJStr.put(this.userTypeKey, this.userType);
            // Blank means null or whitespace only. A device id of "  " trims to "" and is left out
            // of the body, while " x " passes the test and is sent untrimmed as " x ".
            if (! (this.deviceId == null || this.deviceId.trim().equals(""))) {
                requestJStr.put(this.deviceIdKey, this.deviceId);
            }
            // The same rule applies to the channel id. When it is blank the key is omitted
            // entirely rather than sent as an empty string.
            if (! (this.channelId == null || this.channelId.trim().equals(""))) {
                requestJStr.put(this.channelIdKey, this.channelId);
            }
            requestJStr.put(this.platformKey, this.platform);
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
