/*
 * Builds a per-run JSON record. Each toJson call creates a fresh UUID, stores it in
 * ApiUrls.extraQuery as a side effect, and sends it with SdkBaseInfo.infoVersion and the run id.
 */
package com.cyvalio.sdk.core.device;

import com.cyvalio.sdk.core.config.ApiUrls;
import com.cyvalio.sdk.core.util.UuidUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DevRunInfo implements JsonInfo {
    private final String tag = "DevRun";
    private String keyA = "a";
    private String keyB = "b";
    private String keyD = "d";

    private String runId;

    /**
     * Must be called before toJson, or runId stays null and key "d" is omitted.
     */
    public void setRunId(String runId)
    {
        this.runId = runId;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject result = new JSONObject();
            // Each call generates a new UUID and overwrites the global extraQuery. Two calls
            // therefore give two different "a" values, and only the last one stays in ApiUrls.
            String runUuid = ApiUrls.extraQuery = UuidUtils.generateUuid();
            result.put(keyA, runUuid);
            result.put(keyB, SdkBaseInfo.infoVersion);
            result.put(keyD, runId);

            return result;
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
        return "DevRun";
    }
}
