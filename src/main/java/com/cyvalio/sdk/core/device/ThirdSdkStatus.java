/*
 * Carries four status strings and maps them to and from JSON under the one-letter keys a to d
 * through the JsonInfo methods. The same fixed keys are used in both directions, so an object
 * written by toJson reads back through fromJson.
 */
package com.cyvalio.sdk.core.device;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdSdkStatus implements JsonInfo {
    private final String tag = com.cyvalio.sdk.core.device.ThirdSdkStatus.class.getSimpleName();

    private final String keyA = "a";
    private final String keyB = "b";
    private final String keyC = "c";
    private final String keyD = "d";

    /**
     * The fields start as empty strings, so toJson writes "" for each one by default. A field set
     * to null is dropped instead, because org.json's put removes a key whose value is null.
     */
    public String first = "";
    public String second = "";
    public String third = "";
    public String fourth = "";

    @Override
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(this.keyA, this.first);
            json.put(this.keyB, this.second);
            json.put(this.keyC, this.third);
            json.put(this.keyD, this.fourth);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the caller receives null rather than a partial object.
            return null;
        }
        return json;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null)
            return;
        try {
            // optString with a fallback of "" turns a missing key into "", so a sparse object
            // still leaves every field non-null.
            this.first = json.optString(this.keyA,"");
            this.second = json.optString(this.keyB,"");
            this.third = json.optString(this.keyC,"");
            this.fourth = json.optString(this.keyD,"");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    public void setThird(String third) {
        this.third = third;
    }
    public void setFourth(String fourth) {
        this.fourth = fourth;
    }
    public String getThird() {
        return this.third;
    }
    public String getFourth() {
        return this.fourth;
    }

    @Override
    public String getTypeName() {
        return "ThirdSdkStatus";
    }

}
