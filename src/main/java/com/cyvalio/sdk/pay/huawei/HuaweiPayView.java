/*
 * Drives one payment from order creation through a registered channel handler to reporting the
 * outcome. startPay shows a progress dialog and runs CreateOrderTask. Its doInBackground builds a
 * PayRequest from orderInfo, chargeItem and roleInfo and asks RequestClient for a charge order.
 * Its onPostExecute parses the reply, stores the returned id in orderId, and hands a JSON payload
 * to the handler registered under 101. That handler's PayCallback sends a ChargeResult through a
 * RequestThread and notifies PayActivity, and on success it also saves an OrderDbHelper record.
 * payParams and orderId are shared by the task, the callbacks and both report methods, so the task
 * must set them before any report is built.
 */
package com.cyvalio.sdk.pay.huawei;

import android.app.Activity;
import android.view.View;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.payment.PayChannelHandler;
import com.cyvalio.sdk.core.payment.PayChannelRegistry;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.payment.ChargeRequest;
import com.cyvalio.sdk.core.payment.ChargeResponse;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.payment.PaymentCallbackInfo;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.core.task.RequestThread;
import com.cyvalio.sdk.core.util.JsonUtil;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.common.utils.OrderDbHelper;
import com.cyvalio.sdk.pay.common.views.PayDetailPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment page that works on fields inherited from PayDetailPage (activity, orderInfo, roleInfo,
 * chargeItem, dialog, payType, confirmButton) as well as its own.
 */
public class HuaweiPayView extends PayDetailPage implements View.OnClickListener {
    private static final int PAY_REQUEST_CODE = 1;
    /**
     * Built by CreateOrderTask.doInBackground and passed to every RequestThread report, so it is
     * null until the task has run.
     */
    private PayRequest payParams;
    private CreateOrderTask orderTask;
    private ActivityCoupon extraInfo;
    /**
     * Set from chargeResponse.getCode() once the order request succeeds; every later ChargeResult
     * and the saved OrderRecord carry it.
     */
    private String orderId;
    // 数据保存
    private OrderDbHelper recorder;

    /**
     * Sets only the activity and channel; orderInfo, roleInfo and chargeItem must be assigned
     * before startPay, because CreateOrderTask reads all three.
     */
    public HuaweiPayView(PayActivity activity, int channel) {
        super(activity, channel);
    }

    /**
     * 支付方式view的构造方法
     *
     * @param activity
     * @param channel
     * @param orderInfo
     * @param roleInfo
     * @param paylist
     */
    public HuaweiPayView(PayActivity activity, int channel, OrderInfo orderInfo, RoleInfo roleInfo,
                         ChargeList paylist) {
        super(activity, channel);
        // These three inputs feed the PayRequest, the GameRoleInfo sent with the order request,
        // and the order record saved after success.
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        this.chargeItem = paylist;
    }

    /**
     * 上报支付成功或失败，上报方法
     *
     * @param returnCode
     * @param message
     */
    private void reportPayResult(int returnCode, String transDate, String message, boolean isShowFailDialog) {
        ChargeResult chargeResult = new ChargeResult();
        chargeResult.setOrderId(orderId);
        chargeResult.setPaymentId(chargeItem.getPaymentId());
        chargeResult.setResultCode(transDate);
        chargeResult.setStatusCode("" + returnCode);
        // A returnCode of 0 counts as success: status "0", the message as description if there is
        // one, and the activity's success callback; any other code takes the failure path.
        if (returnCode == 0) {
            chargeResult.setResultCode(transDate);
            chargeResult.setStatusCode("0");
            if (message != null) {
                chargeResult.setDesc(message);
            }
            this.activity.callbackSuccess();

        } else {
            chargeResult.setResultCode(transDate);
            chargeResult.setStatusCode("" + returnCode);
            // The failure text is the localized mqaw_pay_fail string followed by a space and
            // transDate, so a transDate of T9 shows as "<fail text> T9".
            String defaultMsg = this.activity.getResources()
                    .getString(ResUtil.getStringId(this.activity, "mqaw_pay_fail"));
            defaultMsg += (" " + transDate);
            // The dialog appears only while the activity is not finishing and the caller asks for
            // it; otherwise the failure goes straight to callbackFaild.
            if (activity != null && !activity.isFinishing() && isShowFailDialog) {
                this.activity.showFailDialogTip(defaultMsg);
            } else {
                this.activity.callbackFaild();
            }

        }
        // 充值结果数据上报
        RequestThread mThread = new RequestThread(this.activity, payParams, chargeResult);
        // The report is sent for both success and failure on its own thread, so the activity
        // callbacks above do not wait for it.
        mThread.start();
    }

    /**
     * 添加点击监听器
     */
    public void bindClickListener() {
        // Called from refresh, so the listener is attached each time the page refreshes.
        confirmButton.setOnClickListener(this);
    }

    /**
     * Receives clicks on confirmButton once bindClickListener has run; the body takes no action,
     * so payment starts only through startPay.
     */
    @Override
    /**
     * 点击监听器中的点击事件
     */
    public void onClick(View view) {

    }

    /**
     * 支付界面信息配置的调用入口
     */
    public void startPay() {
        // payType is recorded before the progress dialog opens; the dialog is kept in the field so
        // onPostExecute can dismiss it on every path.
        DialogUtil.setPayType(activity, payType);
        dialog = DialogHelper.show(activity);
        // A fresh task per call; the order request and the handler payment both run from this
        // task's callbacks.
        orderTask = new CreateOrderTask();
        orderTask.execute();
    }

    @Override
    /**
     * 支付界面刷新的调用入口
     */
    public void refresh() {
        bindClickListener();
    }

    /**
     * 创建订单的异步任务
     *
     */
    public class CreateOrderTask extends AsyncCallback<String> {

        public CreateOrderTask() {

        }

        @Override
        public Activity getActivity() {

            return activity;
        }

        @Override
        public String doInBackground() {
            // Any PayRequest from an earlier run is dropped, so every later report sends the one
            // built here.
            if (payParams != null) {
                payParams = null;
            }
            payParams = new PayRequest();
            // Values map across as written: callback info to extra, paymentId to quantity, goodsID
            // to orderId, goodsName to productName, cpOrderID to returnUrl, count to channelId,
            // rate to amount and the order amount to fee.
            payParams.setExtra(orderInfo.getCallBackInfo());
            payParams.setQuantity(chargeItem.getPaymentId());
            payParams.setOrderId(orderInfo.getGoodsID());
            payParams.setProductName(orderInfo.getGoodsName());
            payParams.setReturnUrl(orderInfo.getCpOrderID());
            payParams.setChannelId(orderInfo.getCount());
            payParams.setAmount(chargeItem.getRate());
            payParams.setFee(orderInfo.getAmount());

            // Role snapshot for the order request, built from the page's roleInfo and tagged with
            // the fixed string "order".
            GameRoleInfo roleInfo = new GameRoleInfo(HuaweiPayView.this.roleInfo.getServerID(),
                    HuaweiPayView.this.roleInfo.getServerName(), HuaweiPayView.this.roleInfo.getGameRoleName(),
                    HuaweiPayView.this.roleInfo.getGameRoleID(), HuaweiPayView.this.roleInfo.getGameRoleLevel(),
                    HuaweiPayView.this.roleInfo.getVipLevel(), "order");
            // 请求获取订单号
            Logger.logObject((Object) "获取订单号");

            ChargeRequest chargeRequest = new ChargeRequest();
            chargeRequest.setGoodsId(orderInfo.getGoodsID());
            // Runs on the background side; the String reply goes to onPostExecute, which treats
            // empty or null as a failed request.
            return RequestClient.getInstance(activity).requestChargeOrder(payParams, roleInfo, chargeRequest, extraInfo);
        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onPostExecute(String data) {
            // Default error text; 42002 is appended when no data came back, 42001 when data came
            // back with a non-empty server message.
            String errMsg = activity.getResources()
                    .getString(ResUtil.getStringId(activity, "mqaw_pay_paylist_fail"));
            if (!StringUtils.isEmpty(data)) {
                ResultInfo resultInfo = (ResultInfo) JsonUtil.parseObject(ResultInfo.class, data);
                // Only code 0 goes on to parse ChargeResponse; any other code, or a null parse,
                // falls through to the error dialog at the end.
                if (resultInfo != null && resultInfo.code == 0) {
                    ChargeResponse chargeResponse = (ChargeResponse) JsonUtil.parseNestedObject(ChargeResponse.class, data);
                    if (chargeResponse != null) {
                        Logger.logObject(chargeResponse);
                        // As read here, orderId comes from getCode(), appId from getOrderId() and
                        // productId from getAmount().
                        orderId = chargeResponse.getCode();
                        ChargeResult chargeResult = new ChargeResult();
                        chargeResult.setOrderId(orderId);
                        chargeResult.setPaymentId(chargeItem.getPaymentId());
                        chargeResult.setResultCode("success");
                        chargeResult.setStatusCode("0");
                        String appId = chargeResponse.getOrderId();
                        String productId = chargeResponse.getAmount();
                        // Without a productId no payment starts: the dialog is closed, an error is
                        // shown, and the method returns before the generic error path.
                        if (StringUtils.isEmpty(productId)) {
                            String errProductMsg = activity.getResources()
                                    .getString(ResUtil.getStringId(activity, "mqaw_pay_product_error"));
                            DialogHelper.dismiss(dialog);
                            activity.showFailDialogTip(errProductMsg);
                            return;
                        } else {
                            // Payload handed to the channel handler as a JSON string: appId, the
                            // device id as userId, and productId.
                            JSONObject cpInfo = new JSONObject();
                            try {
                                cpInfo.put("appId", appId);
                                cpInfo.put("userId", Session.getDeviceId(activity));
                                cpInfo.put("productId", productId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Handler looked up by the fixed id 101; when it is not available the
                            // activity gets callbackFaild and no payment starts.
                            PayChannelHandler channelHandler = PayChannelRegistry.getInstance().getChannel(101);
                            if (channelHandler.available) {
                                // These callbacks run after the handler finishes; each sends its
                                // own ChargeResult with this orderId and the shared payParams.
                                channelHandler.pay(activity, orderId, cpInfo.toString(), new PayCallback() {

                                    @Override
                                    public void onFailure(OrderInfo2 info) {
                                        ChargeResult chargeResult = new ChargeResult();
                                        chargeResult.setOrderId(orderId);
                                        chargeResult.setPaymentId(chargeItem.getPaymentId());
                                        // The result code joins the handler's order and product
                                        // ids, e.g. orderId A1 and productId P9 give "A1_P9";
                                        // status -1 marks failure.
                                        chargeResult.setResultCode(info.getOrderId() + "_" + info.getProductId());
                                        chargeResult.setStatusCode("-1");
                                        chargeResult.setDesc(info.getOrderType());
                                        RequestThread mdThread = new RequestThread(activity, payParams, chargeResult);
                                        mdThread.start();
                                        String defaultMsg = activity.getResources()
                                                .getString(ResUtil.getStringId(activity, "mqaw_pay_fail"));
                                        defaultMsg += (" " + info.getOrderId());
                                        // Shows the failure dialog while the activity is not
                                        // finishing, otherwise reports failure through
                                        // callbackFaild.
                                        if (activity != null && !activity.isFinishing()) {
                                            activity.showFailDialogTip(defaultMsg);
                                        } else {
                                            activity.callbackFaild();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(OrderInfo2 info) {
                                        PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                                        // The activity is told of success first, with the order
                                        // amount as money, before the report is sent and the local
                                        // record saved.
                                        callbackInfo.statusCode = 0;
                                        callbackInfo.money = HuaweiPayView.this.orderInfo.getAmount();
                                        callbackInfo.desc = activity.getResources()
                                                .getString(ResUtil.getStringId(activity, "mqaw_pay_success_des"));
                                        activity.callback(callbackInfo);
                                        ChargeResult chargeResult = new ChargeResult();
                                        chargeResult.setOrderId(orderId);
                                        chargeResult.setPaymentId(chargeItem.getPaymentId());
                                        chargeResult.setResultCode(info.getProductId());
                                        chargeResult.setStatusCode("0");
                                        chargeResult.setDesc(info.getOrderType());
                                        // 充值结果数据上报
                                        RequestThread mThread = new RequestThread(activity, payParams, chargeResult);
                                        mThread.start();
                                        // Saves a local record of the paid order, using the device
                                        // id as userId and payParams.getAmount(), which holds
                                        // chargeItem.getRate(), as money.
                                        recorder = new OrderDbHelper(activity);
                                        OrderDbHelper.OrderRecord record = new OrderDbHelper.OrderRecord();
                                        record.orderId = orderId;
                                        record.money = payParams.getAmount();
                                        record.paymentId = payType;
                                        record.userId = Session.getDeviceId(activity);
                                        record.serverId = HuaweiPayView.this.roleInfo.getServerID();
                                        record.roleId = HuaweiPayView.this.roleInfo.getGameRoleID();
                                        record.goodsId = HuaweiPayView.this.orderInfo.getGoodsID();
                                        record.goodsName = HuaweiPayView.this.orderInfo.getGoodsName();
                                        record.goodsCount = "" + HuaweiPayView.this.orderInfo.getCount();
                                        record.cpOrderId = HuaweiPayView.this.orderInfo.getCpOrderID();
                                        recorder.insertOrder(record);
                                    }

                                    @Override
                                    public void onCancel(String data) {
                                        // A cancel is reported with status -1, result code
                                        // "cancel" and the handler's data as description, then
                                        // passed to the activity as a failure.
                                        ChargeResult chargeResult = new ChargeResult();
                                        chargeResult.setOrderId(orderId);
                                        chargeResult.setPaymentId(chargeItem.getPaymentId());
                                        chargeResult.setResultCode("cancel");
                                        chargeResult.setStatusCode("-1");
                                        chargeResult.setDesc(data);
                                        RequestThread mThread = new RequestThread(activity, payParams, chargeResult);
                                        mThread.start();
                                        activity.callbackFaild();
                                    }
                                });
                            } else {
                                activity.callbackFaild();
                            }
                        }

                        // Once the handler call is issued or the failure signalled, the progress
                        // dialog closes and the generic error path below is skipped.
                        DialogHelper.dismiss(dialog);
                        return;
                    }

                }
                // Reached when data came back but no payment started; a non-empty server message
                // appends 42001, otherwise the plain text is shown.
                if (resultInfo != null && resultInfo.message != null && resultInfo.message.length() != 0) {
                    errMsg = errMsg + "(42001)";
                }
            } else {
                errMsg = errMsg + "(42002)";
            }
            DialogHelper.dismiss(dialog);
            activity.showFailDialogTip(errMsg);
        }
    }

    /**
     * Sends a ChargeResult with orderId, paymentId and transDate as its result code, without
     * calling any activity callback; orderId and payParams must already be set by CreateOrderTask.
     */
    public void reportPayEvent(int returnCode, String transDate, String message, boolean isShowFailDialog) {
        ChargeResult chargeResult = new ChargeResult();
        chargeResult.setOrderId(orderId);
        chargeResult.setPaymentId(chargeItem.getPaymentId());
        chargeResult.setResultCode(transDate);
        // 充值结果数据上报
        RequestThread mThread = new RequestThread(activity, payParams, chargeResult);
        mThread.start();
    }

}
