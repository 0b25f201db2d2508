/*
 * Describes a tip dialog and maps it to and from JSON under the keys a to i. The fields are title,
 * style, content, the positive and negative button texts, a LinkOpenType mode, an image URL, a tip
 * line and a timeout. Strings go out through put, so null strings are omitted, while the int
 * fields style and timeout are always written, as 0 when unset. fromJson reads absent or JSON-null
 * strings as null and ints as 0. It rebuilds mode from the text of key f, keeping a LinkOpenType
 * rather than a number in memory.
 */
package com.cyvalio.sdk.core.device;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.enums.LinkOpenType;

import org.json.JSONException;
import org.json.JSONObject;

public class TipDialog implements JsonInfo {
    private String title;//标题
    private int style;
    private String content;//提示内容字符串
    private String positiveText;
    private String negativeText;
    /**
     * getMode can return null on a new object but LinkOpenType.NULL after fromJson, since fromJson
     * never stores null here.
     */
    private LinkOpenType mode;
    private String imageUrl;
    private String tip;
    private static final String keyA = "a";
    private static final String keyB = "b";
    private static final String keyC = "c";
    private static final String keyD = "d";
    private static final String keyE = "e";
    private static final String keyF = "f";
    private static final String keyG = "g";
    private static final String keyH = "h";
    private static final String keyI = "i";
    private int timeout;
    public static final String typeName = "TipDialog";

    @Override
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(this.keyA, this.title);
            // An unset style is written as 0, and fromJson reads a missing style as 0 as well, so
            // both cases look the same.
            json.put(this.keyB, this.style);
            json.put(this.keyC, this.content);
            json.put(this.keyD, this.positiveText);
            json.put(this.keyE, this.negativeText);
            // The mode is written as its numeric code, the form fromJson reads back.
            json.put(this.keyF, this.mode == null ? null : this.mode.getCode());
            json.put(this.keyG, this.imageUrl);
            json.put(this.keyH, this.tip);
            json.put(this.keyI, this.timeout);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public String getPositiveText() {
        return this.positiveText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return this.tip;
    }

    public String getContent() {
        return this.content;
    }

    public String getTitle() {
        return this.title;
    }

    public int getStyle() {
        return this.style;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public LinkOpenType getMode() {
        return this.mode;
    }

    public String getNegativeText() {
        return this.negativeText;
    }


    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null)
            return;
        try {
            this.title = json.isNull(this.keyA) ? null : json.getString(this.keyA);
            // getInt turns a numeric string like "3" into 3. Missing or JSON-null style gives 0,
            // the same value toJson writes when style was never set.
            this.style = json.isNull(this.keyB) ? 0 : json.getInt(this.keyB);
            this.content = json.isNull(this.keyC) ? null : json.getString(this.keyC);
            this.positiveText = json.isNull(this.keyD) ? null : json.getString(this.keyD);
            this.negativeText = json.isNull(this.keyE) ? null : json.getString(this.keyE);
            // Android's getString returns a number as its text, so the code written by toJson, for
            // example 2, comes back as "2", passes the numeric check, and reaches fromCode(2). A
            // missing key or a text value such as "web" yields LinkOpenType.NULL.
            String modeName = json.isNull(this.keyF) ? null : json.getString(this.keyF);
            if (!StringUtils.isEmpty(modeName) && StringUtils.isNumeric(modeName)) {
                this.mode = LinkOpenType.fromCode(Integer.valueOf(Integer.parseInt(modeName)));
            } else {
                this.mode = LinkOpenType.NULL;
            }
            this.imageUrl = json.isNull(this.keyG) ? null : json.getString(this.keyG);
            this.tip =  json.isNull(this.keyH) ? null : json.getString(this.keyH);
            this.timeout = json.isNull(this.keyI) ? 0 : json.getInt(this.keyI);
        } catch (JSONException e) {
            // Fields assigned before the failing read keep their new values and the rest keep
            // their old ones. A non-numeric "b" updates only title.
            e.printStackTrace();
        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setMode(LinkOpenType mode) {
        this.mode = mode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }
}
