/*
 * Holds an app update description parsed from a JSON object; only parsing is implemented, and
 * toJson returns null.
 */
package com.cyvalio.sdk.core.message2;

import com.cyvalio.sdk.core.device.JsonInfo;

import org.json.JSONObject;

public class AppUpdateInfo implements JsonInfo {
    public static final int STATUS_OK          = 1;
    public static final int STATUS_FAILED      = 2;

    /**
     * Compared against STATUS_OK (1) and STATUS_FAILED (2); a missing key leaves it 0, which
     * matches neither.
     */
    public int code;
    public String downloadUrl;
    public String version;
    public String description;
    public String size;
    public String hash;

    private static final String TYPE = "AppUpdateInfo";

    private String codeKey = "a";
    private String urlKey = "b";
    private String versionKey = "c";
    private String descriptionKey = "d";
    private String sizeKey = "e";
    private String hashKey = "f";

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // Keys are read straight from the object passed in, not from a nested object under the
        // type name. Missing string keys become "", so a response without "b" gives downloadUrl ""
        // rather than null.
        this.code = jsonObject.optInt(this.codeKey, 0);
        this.downloadUrl = jsonObject.optString(this.urlKey, "");
        this.version = jsonObject.optString(this.versionKey, "");
        this.description = jsonObject.optString(this.descriptionKey, "");
        this.size = jsonObject.optString(this.sizeKey, "");
        this.hash = jsonObject.optString(this.hashKey, "");
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return TYPE;
    }
}
