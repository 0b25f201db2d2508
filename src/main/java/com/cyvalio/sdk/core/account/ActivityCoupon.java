/*
 * Holds one coupon as string, int and double fields and converts it to and from a flat JSON object
 * keyed by the single letters "a" through "j", one key per field. toJson and fromJson share the
 * same key constants, so a coupon written by toJson reads back through fromJson with the same
 * values. The exceptions are selected and giftBagItems: neither method touches them, so they exist
 * only in memory. ActivityCouponResp builds instances by calling fromJson on each array element.
 */
package com.cyvalio.sdk.core.account;

import java.util.ArrayList;

import com.cyvalio.sdk.core.device.JsonInfo;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 账号优惠卷结果
 */
public class ActivityCoupon implements JsonInfo {

    // 优惠券编号
    private String couponId;
    /**优惠券名称*/
    private String couponName;
    /**优惠券类型*/
    private String type;
    /**优惠券 失效时间*/
    private String validityDate;
    /**优惠券 限定金额*/
    private String limitUse;
    /**优惠券 状态*/
    private String status;
    /**优惠券 面值*/
    private String money;
    /**是否选中*/
    private boolean selected;

    /**
     * Read with getInt and written as a number; it becomes 0 when the key is absent or JSON null.
     */
    private int available;

    private double discount;

    private String description;

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Keys "a" to "j" below are the wire names used by both toJson and fromJson, so renaming one
     * changes the JSON form in both directions at once.
     */
    private final String couponIdKey = "a";

    /**
     * 优惠券名称
     */
    private final String couponNameKey = "b";

    /**
     * 优惠券类型
     */
    private final String typeKey = "c";

    /**优惠券 失效时间*/
    private final String validityDateKey = "d";

    /**优惠券 限定金额*/
    private final String limitUseKey = "e";

    /**优惠券 状态*/
    private final String statusKey = "f";

    /**优惠券 面值*/
    private final String moneyKey = "g";

    /**是否可用*/
    private final String availableKey = "h";

    private final String discountKey = "i";

    private final String descriptionKey = "j";


    //礼包列表
    private ArrayList<GiftBagItem> giftBagItems = new ArrayList<GiftBagItem>();


    /**
     * Writes the ten keyed fields. JSONObject.put drops a key whose value is null instead of
     * storing it, and fromJson's isNull check then reads the missing key back as null. If put
     * throws, the stack trace is printed and null is returned, so callers must handle a null
     * result.
     */
    @Override
    public JSONObject toJson() {
        try {
            JSONObject toJson = new JSONObject();
            toJson.put(couponIdKey, couponId);
            toJson.put(couponNameKey, couponName);

            toJson.put(typeKey, type);
            toJson.put(validityDateKey, validityDate);

            toJson.put(limitUseKey, limitUse);
            toJson.put(statusKey, status);
            toJson.put(moneyKey, money);
            toJson.put(availableKey, available);
            toJson.put(discountKey,discount);
            toJson.put(descriptionKey,description);

            return toJson;
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return null;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    //优惠券 状态
    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<GiftBagItem> getGiftBagItems() {
        return giftBagItems;
    }

    //优惠券 限定金额
    public String getLimitUse() {
        return limitUse;
    }

    //优惠券面值
    public String getMoney() {
        return money;
    }

    //优惠券状态
    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getValidityDate() {
        return validityDate;
    }

    /**
     * Set only through setSelected and not part of the JSON form.
     */
    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return "ActivityCoupon [giftBagItems=" + giftBagItems + ", couponId=" + couponId
                + ", couponName=" + couponName + ", type=" + type + ", validityDate=" + validityDate + ", limitUse=" +
                limitUse + ", status=" + status + ", money=" + money + ", available=" + available + "]";
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }


    /**
     * 是否可用
     */
    public int getAvailable() {
        return available;
    }


    public void setLimitUse(String limitUse) {
        this.limitUse = limitUse;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public double getDiscount() {
        return discount;
    }

    public String getDescription() {
        return description;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }


    /**
     * Reads each key in order, turning a missing or JSON null value into null for strings and 0
     * for available and discount. For example, {"a":"c1","h":1} gives couponId "c1", available 1,
     * discount 0.0 and null for every other string. If a get call throws, the fields read before
     * it keep their new values and the rest keep their old ones. A null argument leaves the object
     * unchanged.
     */
    @Override
    public void fromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        try {
            couponId = jsonData.isNull(couponIdKey) ? null : jsonData.getString(couponIdKey);
            couponName = jsonData.isNull(couponNameKey) ? null : jsonData.getString(couponNameKey);
            type = jsonData.isNull(typeKey) ? null : jsonData.getString(typeKey);
            validityDate = jsonData.isNull(validityDateKey) ? null : jsonData.getString(validityDateKey);
            limitUse = jsonData.isNull(limitUseKey) ? null : jsonData.getString(limitUseKey);
            status = jsonData.isNull(statusKey) ? null : jsonData.getString(statusKey);
            money = jsonData.isNull(moneyKey) ? null : jsonData.getString(moneyKey);
            available=jsonData.isNull(availableKey)?0:jsonData.getInt(availableKey);
            discount=jsonData.isNull(discountKey)?0:jsonData.getDouble(discountKey);
            description=jsonData.isNull(descriptionKey)?null:jsonData.getString(descriptionKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setGiftBagItems(ArrayList<GiftBagItem> giftBagItems) {
        this.giftBagItems = giftBagItems;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * Fixed name. fromJson here does not use it as a wrapper key and reads its keys at the top
     * level of the given object.
     */
    @Override
    public String getTypeName() {
        return "ActivityCoupon";
    }

}
