/*
 * Pays through a web page. It reads wapUrl, wapReqBody and referer from the JSON built by
 * PayManager, and launches WebViewActivity with them plus payType and orderId. A listener turns
 * the page's CaptchaResult into PayCallback success or failure, and the calling PayActivity is
 * finished right after the launch. The stored activity lets the toast helpers run after pay
 * returns.
 */
package com.cyvalio.sdk.pay.manager.processor;

import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.payment.PayChannel;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPayProcessor implements PayChannel {

    /**
     * Set on each pay call and used by showToast and showTip, which do nothing before the first
     * call.
     */
    private PayActivity activity;

    @Override
    public void pay(final PayActivity activity, int payType, String orderId, String userId, String params, final PayCallback callback) {
        this.activity = activity;
        // Defaults are empty strings, so a params string that fails to parse still launches the
        // page with empty values.
        String wapUrl = "";
        String wapReqBody = "";
        String referer = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            jsonObject.optString("productId");
            wapUrl = jsonObject.optString("wapUrl");
            wapReqBody = jsonObject.optString("wapReqBody");
            referer = jsonObject.optString("referer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WebViewActivity.launch(activity, new com.cyvalio.sdk.core.listener.PayCallback() {
            @Override
            public void onResult(CaptchaResult vo) {
                if (vo != null) {

                    // code "0" means the payment went through
                    if (!StringUtils.isEmpty(vo.getCode()) && vo.getCode().equals("0")) {
                        // On success the code goes into orderId and the message into productId,
                        // which PayManager reports as the result code.
                        OrderInfo2 orderInfo = new OrderInfo2();
                        orderInfo.setOrderId(vo.getCode());
                        orderInfo.setProductId(vo.getMessage());
                        orderInfo.setOrderType("");

                        callback.onSuccess(orderInfo);
                    } else {
                        // Any non-"0" or empty code counts as failure. The callback runs first,
                        // and then both a toast with the raw message and the localized fail tip
                        // are shown.
                        OrderInfo2 orderInfo = new OrderInfo2();
                        orderInfo.setOrderId(vo.getCode());
                        orderInfo.setProductId(vo.getMessage());
                        orderInfo.setOrderType("");
                        callback.onFailure(orderInfo);

                        showToast(vo.getMessage());
                        showTip(activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_fail")));
                    }
                } else {
                    // A null result becomes a failure with orderId "-1" and the localized fail
                    // text as productId.
                    String failMessage = ResourceUtils.getStringById(activity, ResUtil.getStringId(activity, "mqaw_pay_fail"));
                    OrderInfo2 orderInfo = new OrderInfo2();
                    orderInfo.setOrderId("-1");
                    orderInfo.setProductId(failMessage);
                    orderInfo.setOrderType("");
                    callback.onFailure(orderInfo);

                }
            }
        }, wapUrl, wapReqBody, referer, payType, orderId);
        // Finishes the calling PayActivity once the web page is launched.
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }

    }


    /**
     * Posts to the UI thread so the listener can call it from any thread.
     */
    public void showToast(final String message) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the message through DialogUtil.showToast, unlike showToast, which uses Toast directly.
     */
    public void showTip(String message) {
        if (activity == null) {
            return;
        }
        DialogUtil.showToast(activity, message);
    }

}
