/*
 * Carries one purchase order's goods, quantity, amount and callback data. The fields are filled
 * either from an OrderInfo through the copying constructor or through setters. toJson flattens the
 * six fields into one object under the single-letter keys "a" to "f", which Message2 places under
 * its "order" key; getTypeName returns that same "order" string.
 */
package com.cyvalio.sdk.core.message;

import com.cyvalio.sdk.entity.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderData implements com.cyvalio.sdk.core.device.JsonInfo{
    private static final long serialVersionUID = -1981488394919601148L;
    private static final String KEY_GOODS_ID = "a";
    private static final String KEY_GOODS_NAME = "b";
    private static final String KEY_CP_ORDER_ID = "c";
    private static final String KEY_COUNT = "d";
    private static final String KEY_AMOUNT = "e";
    private static final String KEY_CALLBACK_INFO = "f";
    private String goodsId;
    private String goodsName;
    private String cpOrderId;
    private int count;
    private double amount;
    private String callBackInfo;

    public OrderData(){}

    @Override
    public String getTypeName() {
        return "order";
    }

    @Override
    public JSONObject toJson() {
        // With org.json, putting a null value removes the key, so any unset String field is absent
        // from the output rather than written as null.
        JSONObject data = new JSONObject();
        // put throws JSONException for a non-finite double, so an amount of NaN stops at the "e"
        // put: the returned object then holds "a" to "d" but no "e" or "f".
        try {
            data.put(KEY_GOODS_ID, goodsId);
            data.put(KEY_GOODS_NAME, goodsName);
            data.put(KEY_CP_ORDER_ID, cpOrderId);
            data.put(KEY_COUNT, this.count);
            data.put(KEY_AMOUNT, this.amount);
            data.put(KEY_CALLBACK_INFO, this.callBackInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getCount() {
        return count;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * orderInfo must be non-null, as each field is read through a getter on it; the values are
     * copied once, so later changes to orderInfo do not reach this object.
     */
    public OrderData(OrderInfo orderInfo) {
        this.goodsId = orderInfo.getGoodsID();
        this.goodsName = orderInfo.getGoodsName();
        this.cpOrderId = orderInfo.getCpOrderID();
        this.count = orderInfo.getCount();
        this.amount = orderInfo.getAmount();
        this.callBackInfo = orderInfo.getCallBackInfo();
    }

    @Override
    public void fromJson(JSONObject jsonString) {

    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public double getAmount() {
        return amount;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }
}
