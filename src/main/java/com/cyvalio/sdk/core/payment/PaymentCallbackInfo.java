/*
 * Plain holder for a payment result: a status code, a description and an amount, with STATUS_OK
 * and STATUS_ERROR as named codes. Nothing limits statusCode to those two values.
 */
package com.cyvalio.sdk.core.payment;

public class PaymentCallbackInfo {
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = -1;
    public int statusCode;
    public String desc;
    public double money;

    public PaymentCallbackInfo() {
    }

    @Override
    public String toString() {
        return "PaymentCallbackInfo [statusCode=" + this.statusCode + ", desc=" + this.desc + ", money=" + this.money + "]";
    }
}
