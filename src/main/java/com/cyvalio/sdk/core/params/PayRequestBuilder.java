/*
 * Builds the JSON body of each payment call and is kept as one lazily created instance. Each
 * public method only fixes which blocks go in and in what order, then calls build. build takes the
 * envelope from ParamsBuilder and adds each block under the key its getTypeName returns.
 */
package com.cyvalio.sdk.core.params;

import android.content.Context;

import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.JsonInfo;
import com.cyvalio.sdk.core.payment.ChargeRequest;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.ChargeStyleRequest;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.payment.TelecomProps;

import org.json.JSONException;
import org.json.JSONObject;

//构建支付接口相关参数：设备、运行、渠道信息与 Session 取自 ParamsBuilder，其后按类型名加入各支付块
public class PayRequestBuilder {
    /**
     * Created by the first getInstance call and then kept; the context passed at that moment is
     * the one every later build uses, whatever later calls pass.
     */
    private static PayRequestBuilder instance;

    private Context context;

    private PayRequestBuilder(Context context) {
        this.context = context;
    }

    public static synchronized PayRequestBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new PayRequestBuilder(context);
        }
        return instance;
    }

    public JSONObject buildPayListParams(ChargeStyleRequest chargeStyle, PayRequest payRequest, GameRoleInfo roleInfo) {
        return build(chargeStyle, payRequest, roleInfo);
    }

    public JSONObject buildChargeOrderParams(PayRequest payRequest, GameRoleInfo roleInfo, ChargeRequest chargeRequest, ActivityCoupon coupon) {
        return build(payRequest, chargeRequest, roleInfo, coupon);
    }

    public JSONObject buildChargeOrderShortParams(PayRequest payRequest, ChargeRequest chargeRequest) {
        return build(payRequest, chargeRequest);
    }

    public JSONObject buildYysChargeParams(PayRequest payRequest, TelecomProps telecomProps) {
        return build(payRequest, telecomProps);
    }

    public JSONObject buildWeixinChargeParams(PayRequest payRequest, GameRoleInfo roleInfo, ActivityCoupon coupon) {
        return build(payRequest, roleInfo, coupon);
    }

    public JSONObject buildPayResultParams(PayRequest payRequest, ChargeResult chargeResult, TelecomProps telecomProps) {
        return build(payRequest, chargeResult, telecomProps);
    }

    /**
     * The envelope of ParamsBuilder.buildParams, then each non-null block under its type name.
     */
    private JSONObject build(JsonInfo... blocks) {
        JSONObject paramsObj = ParamsBuilder.getInstance(context).buildParams();
        try {
            for (JsonInfo block : blocks) {
                // Skipping null lets a caller leave out a block such as a coupon, whose key is
                // then absent; a later block with the same type name replaces an earlier one.
                if (block != null) {
                    paramsObj.put(block.getTypeName(), block.toJson());
                }
            }
        } catch (JSONException e) {
            // A failing put ends the loop, so the blocks after it are missing while the partly
            // filled envelope is still returned.
            e.printStackTrace();
        }
        return paramsObj;
    }
}
