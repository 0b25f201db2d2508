/*
 * Confirms an order and asks the server for a charge order on a background task, then reports
 * success to the host activity and saves a local order record. startPayment and a click on the
 * confirm button run the same three steps: set the pay type, show a progress dialog and start a
 * new PayTask. PayTask builds a PayRequest from orderInfo, roleInfo, chargeItem and payParams, and
 * its onPostExecute reads the reply. The request and orderId fields carry state from the
 * background step to the result step, and dialog carries the progress dialog that onPostExecute
 * dismisses.
 */
package com.cyvalio.sdk.pay.yue;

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

public class OrderConfirmDialog extends PayDetailPage implements View.OnClickListener {

    /**
     * Leaves orderInfo, roleInfo, chargeItem and payParams unset. PayTask reads the first three
     * without null checks, so they must be set before startPayment or a confirm click runs.
     */
    public OrderConfirmDialog(PayActivity activity, int payType) {
        super(activity, payType);
    }

    /**
     * Stores the inputs that PayTask reads when it builds the charge request and, on success, the
     * local order record.
     */
    public OrderConfirmDialog(PayActivity activity, int payType, ActivityCoupon payParams, OrderInfo orderInfo, RoleInfo roleInfo, ChargeList chargeItem) {
        super(activity, payType);
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        this.chargeItem = chargeItem;
        this.payParams = payParams;
    }

    /**
     * The dialog is kept so onPostExecute can dismiss it on both the success and failure paths; a
     * new PayTask is made on each call.
     */
    public void startPayment() {
        DialogUtil.setPayType(this.activity, this.payType);
        this.dialog = DialogHelper.show(this.activity);
        (this.payTask = new OrderConfirmDialog.PayTask()).execute();
    }

    /**
     * Called from refresh so that clicks reach onClick below.
     */
    public void bindClickListener() {
        this.confirmButton.setOnClickListener(this);
    }

    @Override
    public void refresh() {
        this.bindClickListener();
    }

    @Override
    public void onClick(View view) {
        // The id is looked up by resource name at runtime; clicks from any other view are ignored.
        if (view.getId() == ResUtil.getId(this.activity, "mqaw_paydetail_confirm")) {
            DialogUtil.setPayType(this.activity, this.payType);
            this.dialog = DialogHelper.show(this.activity);
            (this.payTask = new OrderConfirmDialog.PayTask()).execute();
        }

    }

    /**
     * doInBackground only builds the request and returns the raw response string; onPostExecute
     * does all parsing and UI work.
     */
    public class PayTask extends AsyncCallback<String> {

        @Override
        public void onCancelled() {
        }

        @Override
        public Activity getActivity() {
            return OrderConfirmDialog.this.activity;
        }

        @Override
        public String doInBackground() {
            // Each run replaces the shared request, which onPostExecute later reads for the record
            // amount and hands to RequestThread.
            if (OrderConfirmDialog.this.request != null) {
                OrderConfirmDialog.this.request = null;
            }

            OrderConfirmDialog.this.request = new PayRequest();
            // Fields are copied across under the setter names shown, for example the charge item's
            // payment id into quantity and the order count into channel id; later code depends on
            // amount coming from chargeItem.getRate.
            OrderConfirmDialog.this.request.setExtra(OrderConfirmDialog.this.orderInfo.getCallBackInfo());
            OrderConfirmDialog.this.request.setQuantity(OrderConfirmDialog.this.chargeItem.getPaymentId());
            OrderConfirmDialog.this.request.setOrderId(OrderConfirmDialog.this.orderInfo.getGoodsID());
            OrderConfirmDialog.this.request.setProductName(OrderConfirmDialog.this.orderInfo.getGoodsName());
            OrderConfirmDialog.this.request.setReturnUrl(OrderConfirmDialog.this.orderInfo.getCpOrderID());
            OrderConfirmDialog.this.request.setChannelId(OrderConfirmDialog.this.orderInfo.getCount());
            OrderConfirmDialog.this.request.setAmount(OrderConfirmDialog.this.chargeItem.getRate());
            OrderConfirmDialog.this.request.setFee(OrderConfirmDialog.this.orderInfo.getAmount());
            // Role fields plus the fixed tag "order" describe the buyer for requestChargeOrder.
            GameRoleInfo gameRoleInfo = new GameRoleInfo(
                    OrderConfirmDialog.this.roleInfo.getServerID(),
                    OrderConfirmDialog.this.roleInfo.getServerName(),
                    OrderConfirmDialog.this.roleInfo.getGameRoleName(),
                    OrderConfirmDialog.this.roleInfo.getGameRoleID(),
                    OrderConfirmDialog.this.roleInfo.getGameRoleLevel(), OrderConfirmDialog.this.roleInfo.getVipLevel(),
                    "order");
            Logger.logObject((Object) "获取订单号");
            // A null or empty result sends onPostExecute straight to the failure toast.
            return RequestClient.getInstance(OrderConfirmDialog.this.activity).
                    requestChargeOrder(OrderConfirmDialog.this.request, gameRoleInfo, null, OrderConfirmDialog.this.payParams);
        }

        @Override
        public void onPostExecute(String result) {
            // Default failure text, replaced below only by a non-empty server message.
            String message = OrderConfirmDialog.this.activity.getResources().getString(ResUtil.getStringId(OrderConfirmDialog.this.activity, "mqaw_pay_paylist_fail"));
            if (!StringUtils.isEmpty(result)) {
                ResultInfo resultInfo = (ResultInfo) JsonUtil.parseObject(ResultInfo.class, result);
                // Success needs a parsed ResultInfo with code 0 and a non-null nested
                // ChargeResponse. For example, code 0 with a nested parse that returns null falls
                // through to the error-message path.
                if (resultInfo != null && resultInfo.code == 0) {
                    ChargeResponse chargeResponse = (ChargeResponse) JsonUtil.parseNestedObject(ChargeResponse.class, result);
                    if (chargeResponse != null) {
                        Logger.logObject(chargeResponse);
                        // orderId is set only here, from the response's code.
                        OrderConfirmDialog.this.orderId = chargeResponse.getCode();
                        // The result is marked success with status "0" and sent with the request
                        // on a separate thread that is not waited for.
                        ChargeResult chargeResult = new ChargeResult();
                        chargeResult.setOrderId(OrderConfirmDialog.this.orderId);
                        chargeResult.setPaymentId(OrderConfirmDialog.this.chargeItem.getPaymentId());
                        chargeResult.setResultCode("success");
                        chargeResult.setStatusCode("0");
                        (new RequestThread(OrderConfirmDialog.this.activity, OrderConfirmDialog.this.request, chargeResult)).start();
                        // The host callback reports statusCode 0 with the order amount, not the
                        // charge item's rate.
                        PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                        callbackInfo.statusCode = 0;
                        callbackInfo.money = OrderConfirmDialog.this.orderInfo.getAmount();
                        callbackInfo.desc = OrderConfirmDialog.this.activity.getResources().getString(ResUtil.getStringId(OrderConfirmDialog.this.activity, "mqaw_pay_success_des"));
                        OrderConfirmDialog.this.activity.callback(callbackInfo);
                        // record.money comes from request.getAmount, which doInBackground set from
                        // chargeItem.getRate, so it can differ from callbackInfo.money; paymentId
                        // stores payType.
                        OrderDbHelper.OrderRecord record = new OrderDbHelper.OrderRecord();
                        record.orderId = OrderConfirmDialog.this.orderId;
                        record.money = OrderConfirmDialog.this.request.getAmount();
                        record.paymentId = OrderConfirmDialog.this.payType;
                        record.userId = Session.getDeviceId(OrderConfirmDialog.this.activity);
                        record.serverId = OrderConfirmDialog.this.roleInfo.getServerID();
                        record.roleId = OrderConfirmDialog.this.roleInfo.getGameRoleID();
                        record.goodsId = OrderConfirmDialog.this.orderInfo.getGoodsID();
                        record.goodsName = OrderConfirmDialog.this.orderInfo.getGoodsName();
                        record.goodsCount = "" + OrderConfirmDialog.this.orderInfo.getCount();
                        record.cpOrderId = OrderConfirmDialog.this.orderInfo.getCpOrderID();
                        (new OrderDbHelper(OrderConfirmDialog.this.activity)).insertOrder(record);
                        // The success path dismisses and returns here, so no toast is shown.
                        DialogHelper.dismiss(OrderConfirmDialog.this.dialog);
                        return;
                    }
                }

                // Prefer the server's error message over the default failure text
                if (resultInfo != null) {
                    String errorMessage = resultInfo.message;
                    if (errorMessage != null && errorMessage.length() != 0) {
                        message = resultInfo.message;
                    }
                }
            }

            // Reached on an empty result, a failed parse, a non-zero code or a null nested
            // response.
            DialogHelper.dismiss(OrderConfirmDialog.this.dialog);
            OrderConfirmDialog.this.showToast(message);
        }
    }
    private static final int REQUEST_CODE = 1;
    private String orderId;
    private PayTask payTask;
    private PayRequest request;
    /**
     * Passed as the last argument of requestChargeOrder; null when the two-argument constructor
     * was used.
     */
    private ActivityCoupon payParams;

}
