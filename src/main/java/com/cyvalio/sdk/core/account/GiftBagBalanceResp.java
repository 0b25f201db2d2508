/*
 * Decodes an amounts response. fromJson looks up the object under "GiftBagBalanceResp", reads
 * three numbers from keys "a", "b" and "c" and a description string from "d", and exposes them
 * through getters. The class does not compute or check any relation between the three amounts; it
 * only stores what the JSON holds.
 */
package com.cyvalio.sdk.core.account;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftBagBalanceResp implements JsonInfo {

    private static final String TYPE_NAME = "GiftBagBalanceResp";

    private final String giftDueFeeKey = "a"; //应付总额
    private final String giftExchangeFeeKey = "b"; //使用礼金金额
    private final String giftActualFeeKey = "c"; //实付总额
    private final String dueFeeDescKey = "d"; //应付说明
    private double giftDueFee;
    private double giftExchangeFee;
    private double giftActualFee;
    private String dueFeeDesc;

    /**
     * Absent numbers default to 0 and an absent description to null; getDouble also accepts
     * numeric strings. For {"GiftBagBalanceResp":{"a":30,"b":5}}, due is 30.0, exchange is 5.0,
     * actual is 0.0 and the description is null. Null input or a missing wrapper leaves all fields
     * unchanged.
     */
    @Override
    public void fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        JSONObject data = (JSONObject) jsonData.opt(getTypeName());
        if (data == null) {
            return;
        }

        try {

            giftDueFee = data.isNull(giftDueFeeKey) ? 0 : data
                    .getDouble(giftDueFeeKey);

            giftExchangeFee = data.isNull(giftExchangeFeeKey) ? 0 : data
                    .getDouble(giftExchangeFeeKey);

            giftActualFee = data.isNull(giftActualFeeKey) ? 0 : data
                    .getDouble(giftActualFeeKey);


            dueFeeDesc = data.isNull(dueFeeDescKey) ? null : data
                    .getString(dueFeeDescKey);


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
        return TYPE_NAME;
    }

    public String getDueFeeDesc() {
        return dueFeeDesc;
    }

    public double getGiftActualFee() {
        return giftActualFee;
    }

    public double getGiftDueFee() {
        return giftDueFee;
    }

    public double getGiftExchangeFee() {
        return giftExchangeFee;
    }

    @Override
    public String toString() {
        return "GiftBagBalanceResp{" +
                "giftDueFee=" + giftDueFee +
                ", giftExchangeFee=" + giftExchangeFee +
                ", giftActualFee=" + giftActualFee +
                ", dueFeeDesc='" + dueFeeDesc + '\'' +
                '}';
    }
}
