/*
 * Mutable record of one order: ids, an order type, content and extra text, plus three string
 * constants for callers to compare against or build values from. The two-argument constructor
 * fills only the ids, and the no-argument one leaves everything null for the setters. The class
 * never reads its own constants, so matching a result code, a status or the history prefix is left
 * to the code that uses them.
 */
package com.cyvalio.sdk.core.entity;

public class OrderInfo2 {
    /**
     * Codes are strings, so this is compared as the text "0", not the int 0.
     */
    public static final String CODE_SUCCESS = "0";
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String HISTORY_ORDER_PREFIX = "HISTORY_ORDER:";
    private String orderId;
    private String productId;
    private String orderType;
    /** A history order's content, HISTORY_ORDER_PREFIX + its order id. */
    private String content;
    private String extra;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getOrderType() {
        return orderType;
    }
    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public OrderInfo2(String orderId, String productId) {
        this.orderId = orderId;
        this.productId = productId;
    }

    public OrderInfo2() { }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Also sets orderType; content and extra stay null with either filling constructor.
     */
    public OrderInfo2(String orderId, String productId, String orderType) {
        this.orderId = orderId;
        this.productId = productId;
        this.orderType = orderType;
    }
}
