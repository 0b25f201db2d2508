/*
 * Holds five string fields (name, type, content, url, autoJump) and converts them to and from a
 * flat JSON object keyed "a" through "e". CustomerServiceResp fills instances through fromJson,
 * and toJson writes the same keys, so the two round-trip.
 */
package com.cyvalio.sdk.core.account;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerService implements JsonInfo {

    @Override
    public String getTypeName() {
        return "CustomerService";
    }

    private final String nameKey = "a";
    private final String typeKey = "b";
    private final String contentKey = "c";
    private final String urlKey = "d";
    private final String autoJumpKey = "e";

    private String name;
    private String type;
    private String content;
    private String url;
    private String autoJump;

    /**
     * Each key is optional, and a missing or JSON null value gives null. For {"a":"Help","b":"2"},
     * name is "Help", type is "2" and the other three are null. A null argument leaves the fields
     * as they were, and an exception midway keeps the fields already read.
     */
    @Override
    public void fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        try {
            name = jsonData.isNull(nameKey) ? null : jsonData.getString(nameKey);
            type = jsonData.isNull(typeKey) ? null : jsonData.getString(typeKey);
            content = jsonData.isNull(contentKey) ? null : jsonData.getString(contentKey);
            url = jsonData.isNull(urlKey) ? null : jsonData.getString(urlKey);
            autoJump = jsonData.isNull(autoJumpKey) ? null : jsonData
                    .getString(autoJumpKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONObject.put omits null fields, and fromJson reads those absent keys back as null. On a
     * JSONException the stack trace is printed and null is returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put(nameKey, name);
            jsonObject.put(typeKey, type);
            jsonObject.put(contentKey, content);
            jsonObject.put(urlKey, url);
            jsonObject.put(autoJumpKey, autoJump);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "CustomerService{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", autoJump='" + autoJump + '\'' +
                '}';
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAutoJump() {
        return autoJump;
    }

    public String getContent() {
        return content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAutoJump(String autoJump) {
        this.autoJump = autoJump;
    }
}
