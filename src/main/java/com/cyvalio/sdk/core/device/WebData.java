/*
 * Gathers device and channel identifiers once, in the constructor, and writes them under the keys
 * a to e in toJson. The values come from Session, from values stored in SdkBaseInfo under
 * devIdUuidKey and "oaId", from ImsiUtil, and from ChannelManager's channel info for the given
 * Context. The JSON is a snapshot taken at construction and does not follow later changes.
 */
package com.cyvalio.sdk.core.device;

import android.content.Context;

import com.cyvalio.sdk.core.config2.StorageKeys;
import com.cyvalio.sdk.common.utils.ImsiUtil;
import com.cyvalio.sdk.sub.ChannelManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WebData implements JsonInfo {
    private final String tag = WebData.class.getSimpleName();

    private String appName;
    private String deviceUuid;
    private String imei;
    private String oaid;
    private String subValue;

    private GameRoleInfo dataHandler;

    private String keyA = "a";
    private String keyB = "b";
    private String keyC = "c";
    private String keyD = "d";
    private String keyE = "e";

    public WebData(Context context) {
        // appName receives Session's device id, and key "a" carries that value.
        this.appName = Session.getDeviceId(context);
        this.deviceUuid = SdkBaseInfo.getString(context, StorageKeys.devIdUuidKey);
        // trim is called on the IMEI and on the stored oaid, so both lookups must return non-null,
        // or the constructor throws NullPointerException.
        this.imei = ImsiUtil.getImei(context).trim();
        // The literal "oaId" has the same text as StorageKeys.oaIdKey.
        this.oaid = SdkBaseInfo.getString(context, "oaId").trim();
        this.subValue = ChannelManager.getInstance().getChannelInfo(context);
    }


    @Override
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Any identifier that is null is dropped from the output by put.
            json.put(this.keyA, this.appName);
            json.put(this.keyB, this.deviceUuid);
            json.put(this.keyC, this.imei);
            json.put(this.keyD, this.oaid);
            json.put(this.keyE, this.subValue);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {

    }

    @Override
    public String getTypeName() {
        return "WebData";
    }

}
