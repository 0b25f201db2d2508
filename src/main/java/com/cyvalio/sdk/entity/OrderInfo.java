package com.cyvalio.sdk.entity;

import java.io.Serializable;

/**
 * Serializable order bean; every field stays null or zero until a setter runs.
 */
public class OrderInfo implements Serializable {
    /**
     * Amount is a double, so fractional values carry binary rounding.
     */
    private double amount;
    private String callBackInfo;
    private int count;
    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    /**
     * A fixed serialVersionUID keeps earlier serialized orders readable; changing it makes them
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1981488394919601148L;

    public OrderInfo() {
    }



    public double getAmount() {
        return this.amount;
    }

    public String getCallBackInfo() {
        return this.callBackInfo;
    }

    public int getCount() {
        return this.count;
    }

    public String getCpOrderID() {
        return this.cpOrderID;
    }

    public String getGoodsID() {
        return this.goodsID;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
