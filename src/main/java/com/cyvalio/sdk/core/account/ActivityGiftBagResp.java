/*
 * Decodes a gift-bag list response. fromJson looks up the object under "ActivityGiftBagResp",
 * takes the array under "a", and parses each element into an ActivityGiftBag that is appended to
 * giftBags. The class only reads JSON.
 */
package com.cyvalio.sdk.core.account;

import java.util.ArrayList;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包响应
 *
 */
public class ActivityGiftBagResp implements JsonInfo {

    private static final String TYPE_NAME = "ActivityGiftBagResp";

    //礼包，是一个数组
    private final String giftBagsKey = "a";

    //礼包列表
    public ArrayList<ActivityGiftBag> giftBags = new ArrayList<ActivityGiftBag>();

    private JSONArray giftBagsArray = null;


    /**
     * Returns early on null input or a missing wrapper, and the wrapper must be a JSONObject for
     * the cast to succeed. The list is not cleared first, so repeated calls add to it. An element
     * that is not an object throws, which keeps the bags added before it.
     */
    public void fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        JSONObject data = (JSONObject) jsonData.opt(getTypeName());
        if (data == null) {
            return;
        }
        try {

            giftBagsArray = data.optJSONArray(giftBagsKey);

            //礼包列表
            if (giftBagsArray != null && giftBagsArray.length() > 0) {
                for (int i = 0, length = giftBagsArray.length(); i < length; i++) {

                    ActivityGiftBag giftBagBean = new ActivityGiftBag();
                    giftBagBean.fromJson(giftBagsArray.getJSONObject(i));
                    giftBags.add(giftBagBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ActivityGiftBag> getGiftBags() {
        return giftBags;
    }

    public void setGiftBags(ArrayList<ActivityGiftBag> giftBags) {
        this.giftBags = giftBags;
    }

    public JSONObject toJson() {
        return null;
    }

    @Override
    public String getTypeName() {
        return TYPE_NAME;
    }

}
