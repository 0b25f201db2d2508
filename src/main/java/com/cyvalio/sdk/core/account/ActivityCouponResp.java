/*
 * Decodes a coupon-list response. fromJson expects the payload nested under the key
 * "ActivityCouponResp", reads the balance and message strings, and turns each element of the array
 * under "b" into an ActivityCoupon through that class's fromJson. The class only reads JSON;
 * toJson returns null.
 */
package com.cyvalio.sdk.core.account;

import java.util.ArrayList;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券 响应
 *
 */
public class ActivityCouponResp implements JsonInfo {

    private static final String TYPE_NAME = "ActivityCouponResp";


    private String balance;
    private String message;

    private final String balanceKey = "a";

    private final String activityCouponsKey = "b";  //优惠券列表

    private final String messageKey = "c";


    public ArrayList<ActivityCoupon> activityCoupons = new ArrayList<ActivityCoupon>();   //优惠券列表

    private JSONArray couponsArray = null;


    /**
     * A null argument or a missing wrapper leaves the object unchanged, and the wrapper value must
     * be a JSONObject or the cast fails. An absent balance or message becomes "" rather than null.
     * Coupons are appended to activityCoupons without clearing it first, so a two-element array
     * parsed twice leaves four entries.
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

            balance = data.isNull(balanceKey) ? "" : data.getString(balanceKey);
            message = data.isNull(messageKey) ? "" : data.getString(messageKey);

            // optJSONArray yields null when "b" is missing or is not an array, and that skips the
            // loop.
            couponsArray = data.optJSONArray(activityCouponsKey);

            //优惠券列表
            if (couponsArray != null && couponsArray.length() > 0) {

                // getJSONObject throws if an element is not an object; the catch then ends parsing
                // and keeps the coupons already added.
                for (int i = 0, length = couponsArray.length(); i < length; i++) {

                    ActivityCoupon couponsBean = new ActivityCoupon();
                    couponsBean.fromJson(couponsArray.getJSONObject(i));
                    activityCoupons.add(couponsBean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ActivityCoupon> getActivityCoupons() {
        return activityCoupons;
    }

    public String getMessage() {
        return message;
    }

    public String getBalance() {
        return balance;
    }


    @Override
    public String toString() {
        return "ActivityCouponResp [balance=" + balance + ", activityCoupons=" + activityCoupons + "]";
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setActivityCoupons(ArrayList<ActivityCoupon> activityCoupons) {
        this.activityCoupons = activityCoupons;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject toJson() {

        return null;
    }

    @Override
    public String getTypeName() {
        return TYPE_NAME;
    }

}
