/*
 * Creates a payment order on the server and completes the payment in a web page. openPay shows a
 * progress dialog and runs H5PayOrderTask. Its doInBackground builds a PayRequest from orderInfo,
 * roleInfo and chargeItem and requests a charge order. Its onPostExecute parses the JSON reply,
 * keeps the returned code as orderId and launches WebViewActivity with the reply's notify URL and
 * resultListener. When the page reports back, the listener calls the activity's success or failure
 * callback and hands a ChargeResult to a RequestThread. payRequest and orderId are shared with
 * those reports, so the task must have run before any result is reported.
 */
package com.cyvalio.sdk.pay.h5pay;

import android.app.Activity;
import android.view.View;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.payment.ChargeRequest;
import com.cyvalio.sdk.core.payment.ChargeResponse;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.payment.PaymentCallbackInfo;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.core.task.RequestThread;
import com.cyvalio.sdk.core.util.JsonUtil;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.WebViewActivity;
import com.cyvalio.sdk.pay.common.views.PayDetailPage;

public class H5PayView extends PayDetailPage implements View.OnClickListener {

    /**
     * Set by openPay; each call creates and runs a new task.
     */
    private H5PayOrderTask orderTask;

    /**
     * Built afresh by each order task and passed to every RequestThread report that follows.
     */
    private PayRequest payRequest;
    /**
     * Taken from the server reply in onPostExecute and copied into each ChargeResult.
     */
    private String orderId;
    /**
     * Extra data sent with the charge-order request; the goods id is added to it just before the
     * request.
     */
    private ChargeRequest extraInfo;

    public PayCallback resultListener = new PayCallback() {

        @Override
        public void onResult(CaptchaResult data) {
            ChargeResult result = new ChargeResult();
            try {
                result.setOrderId(orderId);
                result.setPaymentId(chargeItem.getPaymentId());
                result.setDesc(data.getExtra());
                result.setResultCode(data.getMessage());
                // Only a code equal to "0", ignoring case, counts as success. A code such as "1"
                // becomes status "-1" and calls activity.callbackFaild.
                if (data.getCode().equalsIgnoreCase("0")) {
                    result.setStatusCode("0");
                    PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                    callbackInfo.statusCode = 0;
                    // The success callback reports the charge item's rate as the money paid.
                    callbackInfo.money = chargeItem.getRate();
                    callbackInfo.desc =
                            activity.getResources().getString(
                                    ResUtil.getStringId(activity, "mqaw_pay_success_des"));
                    activity.callback(callbackInfo);
                } else {
                    result.setStatusCode("-1");
                    activity.callbackFaild();
                }
            } catch (Exception e) {
            }
            // This runs after the try block on every path, including when a step inside it throws,
            // so a result is always handed to the thread.
            RequestThread t = new RequestThread(activity, payRequest, result);
            t.start();
        }
    };

    /**
     * Sends a ChargeResult carrying the current orderId, the payment id and msg as the result code
     * on a new RequestThread; no status code is set.
     */
    public void reportPay(int resultCode, String msg, String desc, boolean hasCallback) {
        ChargeResult result = new ChargeResult();
        result.setOrderId(orderId);
        result.setPaymentId(chargeItem.getPaymentId());
        result.setResultCode(msg);
        RequestThread t = new RequestThread(activity, payRequest, result);
        t.start();
    }

    public H5PayView(PayActivity activity, int payType, OrderInfo orderInfo, RoleInfo roleInfo, ChargeList
            chargeItem, ChargeRequest extraInfo) {
        super(activity, payType);
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        this.chargeItem = chargeItem;
        this.extraInfo = extraInfo;
    }

    public H5PayView(PayActivity activity, int payType) {
        super(activity, payType);
    }

    public void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    public void openPay() {
        // The progress dialog opened here is closed by onPostExecute on each of its paths.
        DialogUtil.setPayType(activity, payType);
        dialog = DialogHelper.show(activity);
        orderTask = new H5PayOrderTask();
        orderTask.execute();

    }

    @Override
    public void refresh() {
        bindListeners();

    }

    /**
     * For resultCode 0, success is reported with desc when given. For any other code the status is
     * that code as text. With resultCode 3 and msg "x", the status is "3" and the tip reads the
     * fail text plus " x". The tip is shown only while the activity is running and hasPayCallback
     * is true; otherwise callbackFaild is called.
     */
    private void handlePayResult(int resultCode, String msg, String desc, boolean hasPayCallback) {
        ChargeResult result = new ChargeResult();
        result.setOrderId(orderId);
        result.setPaymentId(chargeItem.getPaymentId());
        result.setResultCode(msg);
        result.setStatusCode(resultCode + "");
        if (resultCode == 0) {
            result.setResultCode(msg);
            result.setStatusCode("0");
            if (desc != null) {
                result.setDesc(desc);
            }
            activity.callbackSuccess();

        } else {
            result.setResultCode(msg);
            result.setStatusCode(resultCode + "");
            String errorTip =
                    activity.getResources().getString(
                            ResUtil.getStringId(activity, "mqaw_pay_fail"))
                            + " " + msg;

            if (activity != null && !activity.isFinishing() && hasPayCallback) {
                activity.showFailDialogTip(errorTip);
            } else {
                activity.callbackFaild();
            }

        }
        RequestThread t = new RequestThread(activity, payRequest, result);
        t.start();
    }

    public class H5PayOrderTask extends AsyncCallback<String> {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public String doInBackground() {
            // Any earlier request is dropped, so later reports always refer to the order from the
            // latest run.
            if (payRequest != null) {
                payRequest = null;
            }
            payRequest = new PayRequest();
            payRequest.setExtra(orderInfo.getCallBackInfo());
            payRequest.setQuantity(chargeItem.getPaymentId());
            payRequest.setOrderId(orderInfo.getGoodsID());
            payRequest.setProductName(orderInfo.getGoodsName());

            payRequest.setReturnUrl(orderInfo.getCpOrderID());
            payRequest.setChannelId(orderInfo.getCount());
            payRequest.setAmount(chargeItem.getRate());
            payRequest.setFee(orderInfo.getAmount());

            // The role details go with the order request, tagged with the literal "order".
            GameRoleInfo rUser =
                    new GameRoleInfo(roleInfo.getServerID(), roleInfo.getServerName(), roleInfo.getGameRoleName(),
                            roleInfo.getGameRoleID(), roleInfo.getGameRoleLevel(), roleInfo.getVipLevel(), "order");
            Logger.logObject("获取订单号");
            // The short constructor leaves extraInfo null, so one is created here before
            // setGoodsId is called on it.
            if (extraInfo == null) {
                extraInfo = new ChargeRequest();
            }
            extraInfo.setGoodsId(orderInfo.getGoodsID());
            // The raw response string goes to onPostExecute, where an empty string counts as
            // failure.
            return RequestClient.getInstance(activity).requestChargeOrder(payRequest, rUser, extraInfo, null);
        }

        @Override
        public void onPostExecute(String result) {
            String errorTip =
                    activity.getResources().getString(
                            ResUtil.getStringId(activity, "mqaw_pay_fail"));
            // Error suffixes: an empty reply adds "(10002)"; a parsed reply that does not lead to
            // a launch but has a non-empty message adds "(10001)"; a success reply without a
            // notify URL adds "(10003)". An unparseable reply shows the plain fail text.
            if (!StringUtils.isEmpty(result)) {
                ResultInfo ri = (ResultInfo) JsonUtil.parseObject(ResultInfo.class, result);

                ChargeResponse data = null;

                // Success needs both code 0 and a nested ChargeResponse. If the nested parse
                // yields null, the code falls through to the error tip below.
                if (ri != null && ri.code == 0) {
                    data = (ChargeResponse) JsonUtil.parseNestedObject(ChargeResponse.class, result);
                    if (data != null) {
                        Logger.logObject(data);
                        // orderId is stored before the launch so resultListener's reports carry
                        // it.
                        orderId = data.getCode();

                        String payUrl = data.getNotifyUrl();
                        if (StringUtils.isEmpty(payUrl)) {
                            errorTip =
                                    activity.getResources().getString(
                                            ResUtil.getStringId(activity, "mqaw_pay_fail"));
                            DialogHelper.dismiss(dialog);
                            errorTip += "(10003)";
                            activity.showFailDialogTip(errorTip);
                            return;
                        }
                        // The page receives the notify URL, sign info and extra from the reply,
                        // and resultListener gets its outcome.
                        WebViewActivity.launch(activity, resultListener, payUrl, data.getSignInfo(),
                                data.getExtra(), payType, orderId);
                        DialogHelper.dismiss(dialog);

                        return;
                    }
                }
                if (ri != null) {
                    String msg = ri.message;
                    if (msg != null && msg.length() != 0) {
                        errorTip += "(10001)";
                    }
                }
            } else {
                errorTip += "(10002)";
            }

            DialogHelper.dismiss(dialog);
            activity.showFailDialogTip(errorTip);
        }

        @Override
        public void onCancelled() {
        }
    }
}
