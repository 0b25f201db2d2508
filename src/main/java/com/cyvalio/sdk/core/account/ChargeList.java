/*
 * Parses one charge entry: an id, a name and a type, plus a nested list of GiftBagItem objects
 * under key "d", each filled through GiftBagItem.fromJson. Unlike the response classes, fromJson
 * reads straight from the object it is given and does no wrapper lookup under the type name. The
 * class only reads JSON; toJson returns null.
 */
package com.cyvalio.sdk.core.account;

import java.util.ArrayList;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeList implements JsonInfo {

    @Override
    public String getTypeName() {
        return "chargeLists";
    }

    private final String giftBagIdKey = "a";
    private final String giftBagNameKey = "b";
    private final String giftBagTypeKey = "c";
    private final String giftBagsKey = "d";

    private String giftBagId;
    private String giftBagName;
    private String giftBagType;

    //礼包项列表
    private ArrayList<GiftBagItem> giftBags = new ArrayList<GiftBagItem>();

    /**
     * Keeps the raw array from the last parse; toString prints this array rather than the parsed
     * giftBags.
     */
    private JSONArray giftBagsArray = null;

    /**
     * Missing keys give null strings, and a missing or non-array "d" leaves giftBags untouched.
     * Items are appended without clearing the list, so calling this twice doubles them. A
     * non-object element throws and ends the loop, keeping the items added before it.
     */
    @Override
    public void fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        try {


            giftBagId = jsonData.isNull(giftBagIdKey) ? null : jsonData
                    .getString(giftBagIdKey);
            giftBagName = jsonData.isNull(giftBagNameKey) ? null : jsonData
                    .getString(giftBagNameKey);
            giftBagType = jsonData.isNull(giftBagTypeKey) ? null : jsonData
                    .getString(giftBagTypeKey);

            giftBagsArray = jsonData.optJSONArray(giftBagsKey);

            //礼包列表
            if (giftBagsArray != null && giftBagsArray.length() > 0) {

                for (int i = 0, length = giftBagsArray.length(); i < length; i++) {

                    GiftBagItem giftBagItem = new GiftBagItem();
                    giftBagItem.fromJson(giftBagsArray.getJSONObject(i));
                    giftBags.add(giftBagItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getGiftBagId() {
        return giftBagId;
    }

    public ArrayList<GiftBagItem> getGiftBags() {
        return giftBags;
    }

    public String getGiftBagName() {
        return giftBagName;
    }

    public String getGiftBagType() {
        return giftBagType;
    }

    @Override
    public String toString() {
        return "GiftBag{" +
                "giftBagId='" + giftBagId + '\'' +
                ", giftBagName='" + giftBagName + '\'' +
                ", giftBagType='" + giftBagType + '\'' +
                ", tpays=" + giftBagsArray +
                '}';
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

}
