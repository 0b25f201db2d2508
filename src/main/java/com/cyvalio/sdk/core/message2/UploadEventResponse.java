/*
 * Parses the event upload response. Under the "UploadEventResp" key it expects an array at "a",
 * and it turns each element into a TipDialog that is appended to the public items list.
 */
package com.cyvalio.sdk.core.message2;

import com.cyvalio.sdk.core.device.JsonInfo;
import com.cyvalio.sdk.core.device.TipDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadEventResponse implements JsonInfo {
    public static final String TYPE = "UploadEventResp";

    private final String listKey            = "a";

    /**
     * Never cleared by fromJson, so calling it twice on one instance appends the second batch
     * after the first.
     */
    public ArrayList<TipDialog> items       = new ArrayList<>();

    private JSONArray itemsJson             = null;

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONObject json = (JSONObject) jsonObject.opt(this.getTypeName());
        if (json == null) {
            return;
        }
        try {
            itemsJson = json.optJSONArray(this.listKey);

            if (this.itemsJson != null && this.itemsJson.length() > 0) {
                int length = this.itemsJson.length();
                // getJSONObject throws when an element is not an object. The catch then ends the
                // loop but keeps the dialogs added before it, so [obj, 5, obj] yields one item.
                for (int i = 0; i < length; i++) {
                    TipDialog tipDialog = new TipDialog();
                    tipDialog.fromJson(this.itemsJson.getJSONObject(i));
                    this.items.add(tipDialog);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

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
