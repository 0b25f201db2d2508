/*
 * Places a charge order for the selected item and records it once the order succeeds. A confirm
 * click or startPay shows a progress dialog and starts an OrderTask. In the background, the task
 * builds a PayRequest from orderInfo, chargeItem and roleInfo and asks RequestClient for a charge
 * order. On the UI side it parses the JSON reply. On success it reports the payment to the server
 * on its own thread, passes a success callback to the activity and stores an order record through
 * OrderDbHelper. Otherwise it shows a toast.
 */
package com.cyvalio.sdk.pay.test;

import android.app.Activity;
import android.view.View;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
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
import com.cyvalio.sdk.pay.common.utils.OrderDbHelper;
import com.cyvalio.sdk.pay.common.views.PayDetailPage;

public class PayDetailView extends PayDetailPage implements View.OnClickListener {

    private final static int defaultMode = 1;
    private ActivityCoupon payConfig;
    private String orderNo;
    /**
     * Built in doInBackground and read again in onPostExecute, for the RequestThread and the
     * stored amount, so it links the two phases of one task run.
     */
    private PayRequest orderRequest;
    private OrderTask orderTask;

    /**
     * Stores everything OrderTask reads. config is passed unchanged to requestChargeOrder, and
     * orderInfo, roleInfo and chargeItem must be non-null before a task runs.
     */
    public PayDetailView(PayActivity activity, int mode, ActivityCoupon config, OrderInfo orderInfo, RoleInfo roleInfo, ChargeList chargeItem) {
        super(activity, mode);
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        this.chargeItem = chargeItem;
        payConfig = config;
    }

    public PayDetailView(PayActivity activity, int mode) {
        super(activity, mode);
    }

    /**
     * Routes confirm-button clicks to onClick. refresh calls this, so each refresh rebinds the
     * listener.
     */
    public void bindClickListener() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void refresh() {
        this.bindClickListener();
    }

    @Override
    public void onClick(View view) {

        // The button id is looked up by resource name on every click. Only the confirm button
        // starts an order.
        if (view.getId() == ResUtil.getId(this.activity, "mqaw_paydetail_confirm")) {
            DialogUtil.setPayType(this.activity, this.payType);
            dialog = DialogHelper.show(this.activity);
            orderTask = new OrderTask();
            orderTask.execute();
        }

    }

    /**
     * Runs the same sequence as a confirm click, so an order can be placed without the button.
     */
    public void startPay() {
        DialogUtil.setPayType(this.activity, this.payType);
        dialog = DialogHelper.show(this.activity);
        orderTask = new OrderTask();
        orderTask.execute();
    }

    public class OrderTask extends AsyncCallback<String> {

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public String doInBackground() {
            if (orderRequest != null) {
                orderRequest = null;
            }
            // A new request is built on every run, so a repeated confirm never carries values from
            // an earlier order.
            orderRequest = new PayRequest();
            orderRequest.setExtra(orderInfo.getCallBackInfo());
            orderRequest.setQuantity(chargeItem.getPaymentId());
            orderRequest.setOrderId(orderInfo.getGoodsID());

            orderRequest.setProductName(orderInfo.getGoodsName());
            orderRequest.setReturnUrl(orderInfo.getCpOrderID());

            orderRequest.setChannelId(orderInfo.getCount());
            orderRequest.setAmount(chargeItem.getRate());
            orderRequest.setFee(orderInfo.getAmount());

            // The last argument tags this role snapshot with the fixed value "order".
            GameRoleInfo gameRoleInfo = new GameRoleInfo(
                    roleInfo.getServerID(),
                    roleInfo.getServerName(),
                    roleInfo.getGameRoleName(),
                    roleInfo.getGameRoleID(),
                    roleInfo.getGameRoleLevel(),
                    roleInfo.getVipLevel(), "order");

            Logger.logObject("获取订单号");
            ChargeRequest chargeRequest = new ChargeRequest();
            chargeRequest.setGoodsId(orderInfo.getGoodsID());
            // Returns the raw JSON reply for onPostExecute. An empty or null reply ends up on the
            // generic failure message.
            return RequestClient.getInstance(activity).requestChargeOrder(orderRequest, gameRoleInfo, chargeRequest, payConfig);

        }

        @Override
        public void onPostExecute(String result) {
            // The localized fallback message is shown unless the server sends a non-empty message
            // of its own.
            String commonMsg = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_paylist_fail"));
            if (!StringUtils.isEmpty(result)) {
                ResultInfo resultInfo = (ResultInfo) JsonUtil.parseObject(ResultInfo.class, result);
                // Only code 0 counts as success. If the nested ChargeResponse then fails to parse,
                // control falls through to the failure path. An empty message with code 0 still
                // shows the fallback.
                if (resultInfo != null && resultInfo.code == 0) {
                    ChargeResponse chargeResponse = (ChargeResponse) JsonUtil.parseNestedObject(ChargeResponse.class, result);
                    if (chargeResponse != null) {

                        Logger.logObject(chargeResponse);
                        {
                            //直接计费成功后回调
                            //解析订单号
                            orderNo = chargeResponse.getCode();

                            //根据充值结果请求服务器
                            ChargeResult payResult = new ChargeResult();
                            payResult.setOrderId(orderNo);
                            payResult.setPaymentId(chargeItem.getPaymentId());
                            payResult.setResultCode("success");
                            payResult.setStatusCode("0");
                            // The success report runs on its own thread, so onPostExecute returns
                            // without waiting for the network call. It is sent with result
                            // "success" and status "0".
                            RequestThread thread = new RequestThread(activity, orderRequest, payResult);
                            thread.start();
                            PaymentCallbackInfo callBackInfo = new PaymentCallbackInfo();
                            callBackInfo.statusCode = 0;
                            callBackInfo.money = orderInfo.getAmount();
                            callBackInfo.desc = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_success_des"));
                            // The activity is told of success with status 0 and the order's
                            // amount, before the local record is written.
                            activity.callback(callBackInfo);
                            OrderDbHelper.OrderRecord record= new OrderDbHelper.OrderRecord();
                            record.orderId =orderNo;
                            // The amount comes from the request, which holds chargeItem.getRate(),
                            // not orderInfo.getAmount(). The payment id comes from payType.
                            record.money = orderRequest.getAmount();
                            record.paymentId = payType;
                            record.userId = Session.getDeviceId(activity);
                            record.serverId = roleInfo.getServerID();
                            record.roleId = roleInfo.getGameRoleID();
                            record.goodsId = orderInfo.getGoodsID();
                            record.goodsName = orderInfo.getGoodsName();
                            record.goodsCount = orderInfo.getCount()+"";
                            record.cpOrderId = orderInfo.getCpOrderID();
                            new OrderDbHelper(activity).insertOrder(record);

                        }

                        // Returning here skips the failure toast below.
                        DialogHelper.dismiss(dialog);
                        return;
                    }
                }
                // Example: with code 3 and message "x", the toast shows "x". With code 3 and a
                // null or empty message, it shows the fallback.
                if (resultInfo != null) {
                    if (resultInfo.message != null && resultInfo.message.length() != 0) {
                        commonMsg = resultInfo.message;
                    }
                }
            }

            // The dialog is dismissed before the toast on every path that does not return early.
            DialogHelper.dismiss(dialog);
            showToast(commonMsg);

        }

        @Override
        public void onCancelled() {

        }

    }


}
