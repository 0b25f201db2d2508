/*
 * Serialises one tracking event. Its id, name, time, data and an extra field are all taken as
 * strings by the constructor and written to keys "a" to "e".
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class UploadEventRequest implements JsonInfo {
    public static final String TYPE = "UploadEvent";

    private String eventId;
    private String eventName;
    /**
     * Kept as a string, so any time format is the caller's choice; nothing here parses or
     * validates it.
     */
    private String eventTime;
    /**
     * Also a plain string. Structured data must be encoded by the caller before construction, and
     * is then sent as a string value rather than a nested object.
     */
    private String eventData;
    private String extra;

    private final String eventIdKey     = "a";
    private final String eventNameKey   = "b";
    private final String eventTimeKey   = "c";
    private final String eventDataKey   = "d";
    private final String extraKey       = "e";

    public UploadEventRequest(String eventId, String eventName, String eventTime, String eventData, String extra) {
        this.eventId    = eventId;
        this.eventName  = eventName;
        this.eventTime  = eventTime;
        this.eventData  = eventData;
        this.extra      = extra;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {

    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject requestJStr = new JSONObject();
            // Every field is written, including null or empty ones; a JSONException aborts the
            // whole body and the method returns null.
            requestJStr.put(this.eventIdKey, this.eventId);
            requestJStr.put(this.eventNameKey, this.eventName);
            requestJStr.put(this.eventTimeKey, this.eventTime);
            requestJStr.put(this.eventDataKey, this.eventData);
            requestJStr.put(this.extraKey, this.extra);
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
