/*
 * Holds the fields of a dialog block carried inside a Message2 data object. fromJson looks up the
 * "dialog" entry of the object it is given and copies its four single-letter-keyed strings into
 * the public fields, each defaulting to an empty string. The constructor starts every field at "",
 * so a missing or partial entry leaves those defaults in place.
 */
package com.cyvalio.sdk.core.message;

import com.cyvalio.sdk.core.device.JsonInfo;

import org.json.JSONObject;

public class DialogMessage implements JsonInfo {

    public static final String TYPE_DIALOG = "dialog";
    private static final String KEY_TEXT = "a";
    private static final String KEY_BUTTON = "b";
    private static final String KEY_STYLE = "c";
    private static final String KEY_EXTRA = "d";

    public String text;
    public String button;
    public String style;
    public String extra;

    public DialogMessage()
    {
        this.text = "";
        this.button = "";
        this.style = "";
        this.extra = "";
    }

    @Override
    public String getTypeName() {
        return TYPE_DIALOG;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }

        // The cast throws ClassCastException if the "dialog" entry exists but is not a JSON
        // object; a null result covers only the absent-key case.
        JSONObject dialog = (JSONObject)json.opt(getTypeName());
        if (dialog == null) {
            return;
        }

        this.text = dialog.optString(KEY_TEXT, "");
        this.button = dialog.optString(KEY_BUTTON, "");
        this.style = dialog.optString(KEY_STYLE, "");

        this.extra = dialog.optString(KEY_EXTRA, "");
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
