/*
 * Holds one gift bag's eight string fields and maps them to and from a flat JSON object keyed "a"
 * through "h". toJson and fromJson share the key constants, so a bag written by one reads back
 * through the other. ActivityGiftBagResp creates each instance and fills it through fromJson.
 */
package com.cyvalio.sdk.core.account;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包
 *
 */
public class ActivityGiftBag implements JsonInfo {


    //礼包编号
    private String giftBagId;

    //礼包名
    private String giftBagName;

    //领取条件
    private String requireType;

    //图标链接
    private String iconUrl;

    //简要描述
    private String shortDesc;

    //详细描述
    private String detailed;

    //领取码
    private String code;

    //礼包状态
    private String status;

    /**
     * Wire keys shared by toJson and fromJson; each must stay unique within the object, and
     * renaming one changes the JSON form in both directions.
     */
    private final String giftBagIdKey = "a";

    private final String giftBagNameKey = "b";

    private final String requireTypeKey = "c";

    private final String iconUrlKey = "d";

    private final String shortDescKey = "e";

    private final String detailedKey = "f";

    private final String codeKey = "g";

    private final String statusKey = "h";

    /**
     * Each field is stored as given, and a null field is removed by JSONObject.put, so its key is
     * simply absent from the result. If put throws, the stack trace is printed and null is
     * returned.
     */
    @Override
    public JSONObject toJson() {
        try {
            JSONObject toJson = new JSONObject();
            toJson.put(giftBagIdKey, giftBagId);
            toJson.put(giftBagNameKey, giftBagName);

            toJson.put(requireTypeKey, requireType);
            toJson.put(iconUrlKey, iconUrl);

            toJson.put(shortDescKey, shortDesc);
            toJson.put(detailedKey, detailed);
            toJson.put(codeKey, code);
            toJson.put(statusKey, status);

            return toJson;
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return null;
    }


    public void setGiftBagId(String giftBagId) {
        this.giftBagId = giftBagId;
    }

    public String getGiftBagName() {
        return giftBagName;
    }

    public String getCode() {
        return code;
    }

    public String getDetailed() {
        return detailed;
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    //领取条件
    public void setRequireType(String requireType) {
        this.requireType = requireType;
    }


    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }


    public void setStatus(String status) {
        this.status = status;
    }


    //简要描述
    public String getShortDesc() {
        return shortDesc;
    }


    //礼包状态
    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ActivityGiftBag [giftBagId=" + giftBagId + ", giftBagName=" + giftBagName +
                ", requireType=" + requireType + ", iconUrl="
                + iconUrl + ", shortDesc=" + shortDesc + ", detailed="
                + detailed + ", code=" + code + ", status=" + status + "]";
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public void setGiftBagName(String giftBagName) {
        this.giftBagName = giftBagName;
    }

    public String getGiftBagId() {
        return giftBagId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRequireType() {
        return requireType;
    }


    /**
     * Every key is optional: a missing or JSON null value gives a null field. For
     * {"a":"g1","g":"X9"}, giftBagId is "g1", code is "X9" and the other six fields are null. A
     * JSONException midway leaves earlier fields updated and later ones as they were. A null
     * argument changes nothing.
     */
    @Override
    public void fromJson(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            giftBagId = data.isNull(giftBagIdKey) ? null : data.getString(giftBagIdKey);
            giftBagName = data.isNull(giftBagNameKey) ? null : data.getString(giftBagNameKey);

            requireType = data.isNull(requireTypeKey) ? null : data.getString(requireTypeKey);
            iconUrl = data.isNull(iconUrlKey) ? null : data.getString(iconUrlKey);

            shortDesc = data.isNull(shortDescKey) ? null : data.getString(shortDescKey);
            detailed = data.isNull(detailedKey) ? null : data.getString(detailedKey);

            code = data.isNull(codeKey) ? null : data.getString(codeKey);
            status = data.isNull(statusKey) ? null : data.getString(statusKey);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Fixed name that fromJson does not consult, since it reads keys at the top level of the given
     * object.
     */
    @Override
    public String getTypeName() {
        return "ActivityGiftBag";
    }


}
