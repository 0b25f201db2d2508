/*
 * Serialises an online-time report with a start and an end time, both set through setters before
 * toJson is called.
 */
package com.cyvalio.sdk.core.message2;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.device.JsonInfo;

public class OnlineTimeRequest implements JsonInfo {


    /**
     * Boxed Long, so an unset time stays null instead of defaulting to 0; the unit is whatever the
     * caller supplies, since nothing here converts it.
     */
    private Long startTime;
    private Long endTime;
    private static final String TYPE = "OnlineTime";

    private String startTimeKey = "a";

    private String endTimeKey = "b";

    @Override
    public JSONObject toJson() {
        try {
            JSONObject requestJStr = new JSONObject();
            // Both times go into a fresh object on each call, so toJson can be called repeatedly
            // and always reflects the latest setter values.
            requestJStr.put(startTimeKey, startTime);
            requestJStr.put(endTimeKey, endTime);
            return requestJStr;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {

    }

    @Override
    public String getTypeName() {
        return TYPE;
    }

}
