/*
 * Runs one payment order from request to recorded result. init stores the order, role, charge-list
 * and coupon data in the shared PayManager fields, shows a loading dialog and starts an OrderTask.
 * The task asks the server for a charge order, then picks a PayChannel by payType and hands it the
 * server's order code plus a JSON bundle of payment parameters. The PayCallback it passes reports
 * each outcome back to the server through RequestThread and to PayActivity. Because the manager is
 * a singleton, every init call overwrites the state a running task reads.
 */
package com.cyvalio.sdk.pay.manager;

import android.app.Activity;
import android.app.Dialog;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.payment.PayChannel;
import com.cyvalio.sdk.core.payment.PayChannelFactory;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.payment.ChargeRequest;
import com.cyvalio.sdk.core.payment.ChargeResponse;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.payment.PaymentCallbackInfo;
import com.cyvalio.sdk.core.task.RequestThread;
import com.cyvalio.sdk.core.util.JsonUtil;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.common.utils.OrderDbHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance exists, reached through getInstance, so all payments share these fields.
 */
public class PayManager {
    private static PayManager instance;
    private PayActivity activity;
    private GameRoleInfo gameContext;
    private ActivityCoupon channelInfo;
    private OrderDbHelper payHelper;
    /**
     * Copied from payParams.getPaymentId() in init. It selects the PayChannel and is sent as the
     * paymentId on success.
     */
    public int payType;
    public OrderInfo orderInfo;
    public RoleInfo roleInfo;
    public ChargeList payParams;
    /**
     * Shown in init and dismissed on every path through onPostExecute, including the early return
     * when no channel is found.
     */
    public Dialog loadingDialog;

    /**
     * Builds and sends the charge-order request in doInBackground, then acts on the raw response
     * string in onPostExecute.
     */
    public class OrderTask extends AsyncCallback<String> {
        /**
         * Kept as a field so the payment callbacks can pass the same request to RequestThread and
         * the DB record can read its amount.
         */
        private PayRequest request;

        @Override
        public String doInBackground() {
            if (request != null) {
                request = null;
            }
            // A fresh request is built on each run from the current orderInfo and payParams.
            request = new PayRequest();
            request.setExtra(orderInfo.getCallBackInfo());
            request.setQuantity(payParams.getPaymentId());
            request.setOrderId(orderInfo.getGoodsID());
            request.setProductName(orderInfo.getGoodsName());
            request.setReturnUrl(orderInfo.getCpOrderID());
            request.setChannelId(orderInfo.getCount());
            request.setAmount(payParams.getRate());
            request.setFee(orderInfo.getAmount());

            // Rebuilds the outer gameContext from roleInfo with the "order" tag before every
            // charge request.
            gameContext = new GameRoleInfo(roleInfo.getServerID(), roleInfo.getServerName(), roleInfo.getGameRoleName(), roleInfo.getGameRoleID(), roleInfo.getGameRoleLevel(), roleInfo.getVipLevel(), "order");
            Logger.logObject((Object) "获取订单号");

            ChargeRequest chargeRequest=new ChargeRequest();
            chargeRequest.setGoodsId(orderInfo.getGoodsID());
            // Returns the server's raw response. A null or empty string is handled in
            // onPostExecute as a failure with the default message.
            return RequestClient.getInstance(activity).requestChargeOrder(request, gameContext, chargeRequest, channelInfo);
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public void onPostExecute(String result) {

            // Default error text, used unless the server supplies its own message.
            String message = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_paylist_fail"));

            if (!StringUtils.isEmpty(result)) {
                // The response is parsed twice: first as a ResultInfo envelope to check code 0,
                // then as the nested ChargeResponse that carries the payment data.
                ResultInfo resultInfo = (ResultInfo) JsonUtil.parseObject(ResultInfo.class, result);
                if (resultInfo != null && resultInfo.code == 0) {
                    final ChargeResponse data = (ChargeResponse) JsonUtil.parseNestedObject(ChargeResponse.class, result);
                    if (data != null) {
                        Logger.logObject(data);
                        // This server code is used as the order id passed to the channel, as the
                        // orderId of every ChargeResult, and as the key of the local order record.
                        final String code = data.getCode();

                        // Dismissed before the channel takes over, so the channel's own UI is not
                        // covered by the loading dialog.
                        DialogHelper.dismiss(loadingDialog);


                        PayCallback callback = new PayCallback() {

                            @Override
                            public void onSuccess(OrderInfo2 orderInfo) {

                                // Inside these callbacks `orderInfo` is the OrderInfo2 parameter,
                                // so the order amount must be read through
                                // PayManager.this.orderInfo.
                                PaymentCallbackInfo payinfo = new PaymentCallbackInfo();
                                payinfo.statusCode = 0;
                                payinfo.money = PayManager.this.orderInfo.getAmount();

                                payinfo.desc = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_success_des"));
                                activity.callback(payinfo);

                                // Reports the success to the server on a separate RequestThread
                                // with status "0". The result code is the OrderInfo2 productId,
                                // which WebPayProcessor fills with the result message.
                                ChargeResult chargeResult=new ChargeResult();
                                chargeResult.setOrderId(code);
                                // Success uses payType, while failure and cancel use
                                // payParams.getPaymentId(). init sets both from the same value.
                                chargeResult.setPaymentId(payType);
                                chargeResult.setResultCode(orderInfo.getProductId());
                                chargeResult.setStatusCode("0");
                                chargeResult.setDesc(orderInfo.getOrderType());
                                new RequestThread(activity,request,chargeResult).start();

                            }

                            @Override
                            public void onFailure(OrderInfo2 orderInfo) {
                                ChargeResult chargeResult=new ChargeResult();
                                chargeResult.setOrderId(code);
                                chargeResult.setPaymentId(payParams.getPaymentId());
                                // Joins the channel's code and message. For example, a
                                // WebPayProcessor result with code "2" and message "x" gives
                                // "2_x", and a null web result gives "-1_" plus the fail text.
                                chargeResult.setResultCode(orderInfo.getOrderId()+"_"+orderInfo.getProductId());
                                chargeResult.setStatusCode("-1");
                                chargeResult.setDesc(orderInfo.getOrderType());
                                new RequestThread(activity,request,chargeResult).start();

                                // The user sees the localized fail text followed by the channel's
                                // result code.
                                String failMessage = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_fail"))+" "+orderInfo.getOrderId();
                                if (null != activity && !activity.isFinishing()) {
                                    activity.showFailDialogTip(failMessage);
                                } else {
                                    activity.callbackFaild();
                                }

                            }

                            @Override
                            public void onCancel(String message) {
                                // Cancels are reported with status "-1" and result code "cancel",
                                // with the cancel message as the description.
                                ChargeResult chargeResult=new ChargeResult();
                                chargeResult.setOrderId(code);
                                chargeResult.setPaymentId(payParams.getPaymentId());
                                chargeResult.setResultCode("cancel");
                                chargeResult.setStatusCode("-1");
                                chargeResult.setDesc(message);
                                new RequestThread(activity,request,chargeResult).start();

                                activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_cancel"));
                                activity.callbackFaild();
                            }
                        };
                        // With no channel for payType, the method returns with the dialog already
                        // gone. No callback reaches the activity and no order record is written.
                        PayChannel channel = PayChannelFactory.getInstance().getChannel(payType);
                        if (channel == null) {
                            return;
                        }
                        String userId = Session.getDeviceId(activity);
                        // The keys match what WebPayProcessor reads. By default, amount goes to
                        // productId, notifyUrl to wapUrl, signInfo to wapReqBody and extra to
                        // referer. If a put throws, the partly filled object is still sent.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            String param1=data.getAmount();
                            String param2=data.getNotifyUrl();
                            String param3=data.getSignInfo();
                            String param4=data.getExtra();
                            // payment 14 takes the order id as its wap url
                            if(payParams.getPaymentId()==14){
                                param2=data.getOrderId();
                                param3=data.getSignInfo();
                            }
                            payParams.getPaymentId();
                            jsonObject.put("userId", Session.getDeviceId(activity));
                            jsonObject.put("productId", param1);
                            jsonObject.put("wapUrl", param2);
                            jsonObject.put("wapReqBody", param3);
                            jsonObject.put("referer", param4);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The record is inserted right after pay is called, whatever the payment's
                        // outcome turns out to be.
                        channel.pay(activity, payType, code, userId, jsonObject.toString(), callback);
                        OrderDbHelper.OrderRecord record = new OrderDbHelper.OrderRecord();
                        record.orderId = code;
                        // The amount here is the value the request took from payParams.getRate(),
                        // not orderInfo's amount.
                        record.money = request.getAmount();
                        record.paymentId = payType;
                        record.userId = Session.getDeviceId(activity);
                        record.serverId = roleInfo.getServerID();
                        record.roleId = roleInfo.getGameRoleID();
                        record.goodsId = orderInfo.getGoodsID();
                        record.goodsName = orderInfo.getGoodsName();
                        record.goodsCount = "" + orderInfo.getCount();
                        record.cpOrderId = orderInfo.getCpOrderID();
                        payHelper.insertOrder(record);
                        return;
                    }
                }
                // This point is also reached when code is 0 but the nested ChargeResponse fails to
                // parse. A non-empty server message then replaces the default text.
                if (resultInfo != null && resultInfo.message != null && resultInfo.message.length() != 0) {
                    message = resultInfo.message;
                }
            }
            // Shared failure path: empty response, non-zero code, or an unparsable payload.
            DialogHelper.dismiss(loadingDialog);
            activity.showToastMsg(message);

        }

        @Override
        public Activity getActivity() {
            return activity;
        }

    }

    /**
     * Lazy creation is synchronized, so concurrent first calls still produce a single instance.
     */
    public static synchronized PayManager getInstance() {
        try {
            if (instance == null) {
                instance = new PayManager();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Every field must be set before the task starts, because OrderTask reads them when it runs.
     * payType is taken from payParams, so payParams must not be null.
     */
    public void init(PayActivity activity, ActivityCoupon channelInfo, OrderInfo orderInfo, RoleInfo roleInfo, ChargeList payParams) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        this.payParams = payParams;
        this.channelInfo = channelInfo;
        this.payType = payParams.getPaymentId();

        this.payHelper = new OrderDbHelper(this.activity);
        this.loadingDialog= DialogHelper.show(activity);

        // Starts the order request. The result is delivered through OrderTask.onPostExecute rather
        // than returned.
        new OrderTask().execute();
    }
}
