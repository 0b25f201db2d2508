/*
 * Parses the online-time response from the object nested under "OnlineTimeResp" and exposes its
 * start, end, count and message through getters. The setters let callers overwrite the parsed
 * values afterwards.
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class OnlineTimeResponse implements JsonInfo {
    private static final String TYPE = "OnlineTimeResp";
    private static final String startTimeKey = "a";
    private static final String endTimeKey = "b";
    private static final String countKey = "c";
    private static final String messageKey = "d";

    /**
     * Null until fromJson finds the nested object; after a successful parse neither is null, since
     * missing keys default to 0.
     */
    private Long startTime;
    private Long endTime;
    private int count;
    private String message;


    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // When the nested object is absent, all four fields keep their previous values, so a fresh
        // instance still returns null times, count 0 and a null message.
        JSONObject json = (JSONObject) jsonObject.opt(this.getTypeName());
        if (json != null) {
            // optLong returns a primitive long that is autoboxed into the Long field. For example,
            // {"OnlineTimeResp":{"c":3}} gives startTime 0, endTime 0, count 3 and message "".
            this.startTime = json.optLong(startTimeKey, 0);
            this.endTime = json.optLong(endTimeKey, 0);
            this.count = json.optInt(countKey, 0);
            this.message = json.optString(messageKey, "");
        }
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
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
