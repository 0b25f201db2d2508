/*
 * Runs a payment for one selected charge item. initView shows a progress dialog and starts
 * OrderTask, which builds a PayRequest from the order and charge item and asks the server for a
 * charge order. onPostExecute then takes the server order id and product identifier from the reply
 * and hands them to the pay channel handler registered under id 42. The handler's success, failure
 * and cancel callbacks each upload a ChargeResult through a RequestThread and notify the hosting
 * activity, and on success an order record is also stored locally. OrderTask sets taskRequest and
 * orderNo, which the callbacks and the report methods read, so those values are meaningful only
 * after OrderTask has run.
 */
package com.cyvalio.sdk.pay.googlepay;

import android.app.Activity;
import android.view.View;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.payment.PayChannelHandler;
import com.cyvalio.sdk.core.payment.PayChannelRegistry;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.callback.PayCallback;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment page built on PayDetailPage, which supplies activity, dialog, payType, orderInfo,
 * roleInfo and chargeItem. It registers itself as the confirm button's click listener.
 */
public class GooglePayDialog extends PayDetailPage implements View.OnClickListener {
    /**
     * Rebuilt on every OrderTask run and passed to every RequestThread, so each upload goes out
     * with the request for the most recent order.
     */
    private PayRequest taskRequest;
    private OrderDbHelper payRecorder;
    /**
     * Order id issued by the server, taken from ChargeResponse.getCode(). It stays null until
     * onPostExecute gets a code-0 response, and every ChargeResult upload copies it.
     */
    private String orderNo;
    private static final int PAY_TYPE = 1;
    private OrderTask orderTask;
    private ActivityCoupon payStatistics;
    public GooglePayDialog(PayActivity activity, int payType) {
        super(activity, payType);
    }
    /**
     * Stores the order, role and charge item that OrderTask reads in the background. These must be
     * non-null before initView runs, or doInBackground fails on them.
     */
    public GooglePayDialog(PayActivity activity, int payType,OrderInfo order,RoleInfo roleInfo,ChargeList item) {
        super(activity, payType);
        this.orderInfo = order;
        this.roleInfo = roleInfo;
        this.chargeItem = item;
    }
    /**
     * Uploads a ChargeResult for orderNo after notifying the activity. Result 0 triggers
     * callbackSuccess and copies desc only when it is non-null. Any other result builds the
     * "mqaw_pay_fail" text plus resultCode. For example, result 3, code "E1" and isDlg false give
     * status "3" and callbackFaild with no dialog. A dialog is shown only when isDlg is true and
     * the activity is not finishing.
     */
    private void reportResult(int result,String resultCode,String desc,boolean isDlg) {
        ChargeResult chargeResult = new ChargeResult();
        chargeResult.setOrderId(orderNo);
        chargeResult.setPaymentId(this.chargeItem.getPaymentId());
        chargeResult.setResultCode(resultCode);
        chargeResult.setStatusCode(result+"");
        switch (result) {
            case 0:
                chargeResult.setResultCode(resultCode);
                chargeResult.setStatusCode("0");
                if(desc!=null){
                    chargeResult.setDesc(desc);
                }
                activity.callbackSuccess();
                break;
            default:
                chargeResult.setResultCode(resultCode);
                chargeResult.setStatusCode(result +"");
                //mqaw_pay_fail
                String msg = activity.getResources().getString(ResUtil.getStringId(activity,"mqaw_pay_fail")) + " " + resultCode;
                if(activity!=null && !activity.isFinishing() && isDlg){
                    activity.showFailDialogTip(msg);
                }else {
                    activity.callbackFaild();
                }
                break;
        }
        // The upload runs on its own thread after the activity has already been told the outcome,
        // so the UI flow does not wait on the network.
        RequestThread task = new RequestThread(activity, taskRequest, chargeResult);
        task.start();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void refresh() {
        // Refreshing only re-attaches this object as the confirm button's listener.
        bindListeners();
    }

    public void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    /**
     * Records the pay type, shows the progress dialog kept in dialog, then starts the order task.
     * Every exit path of onPostExecute dismisses that dialog.
     */
    public void initView() {
        DialogUtil.setPayType(activity,payType);
        dialog = DialogHelper.show(activity);
        orderTask = new OrderTask();
        orderTask.execute();
    }
    /**
     * Async task whose doInBackground builds the request and returns the raw server reply.
     * onPostExecute parses that reply and drives the rest of the payment.
     */
    public class OrderTask extends AsyncCallback<String> {

        @Override
        public Activity getActivity() {
            return GooglePayDialog.this.activity;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground() {
            // Drops any earlier request so that a repeated run starts from a fresh PayRequest.
            if (taskRequest != null) {
                taskRequest = null;
            }
            taskRequest = new PayRequest();
            // Maps the fields exactly as written: extra is the callback info, quantity is the
            // payment id, orderId is the goods id, returnUrl is the CP order id, channelId is the
            // count, amount is the item rate and fee is the order amount. The local record later
            // reads amount back.
            taskRequest.setExtra(orderInfo.getCallBackInfo());
            taskRequest.setQuantity(chargeItem.getPaymentId());
            taskRequest.setOrderId(orderInfo.getGoodsID());

            taskRequest.setProductName(orderInfo.getGoodsName());
            taskRequest.setReturnUrl(orderInfo.getCpOrderID());
            taskRequest.setChannelId(orderInfo.getCount());

            taskRequest.setAmount(chargeItem.getRate());
            taskRequest.setFee(orderInfo.getAmount());

            // Copies the role's server, name, id, level and VIP data into a GameRoleInfo tagged
            // "order" for the charge-order request.
            GameRoleInfo roleInfo = new GameRoleInfo(GooglePayDialog.this.roleInfo.getServerID(),
                    GooglePayDialog.this.roleInfo.getServerName(), GooglePayDialog.this.roleInfo.getGameRoleName(),
                    GooglePayDialog.this.roleInfo.getGameRoleID(), GooglePayDialog.this.roleInfo.getGameRoleLevel(),
                    GooglePayDialog.this.roleInfo.getVipLevel(), "order");
            Logger.logObject((Object) "获取订单号");
            ChargeRequest request = new ChargeRequest();
                request.setGoodsId(orderInfo.getGoodsID());
            // Synchronous network call on the background side. An empty reply leads onPostExecute
            // to its 42002 branch.
            String response = RequestClient.getInstance(activity).requestChargeOrder(taskRequest, roleInfo,request,payStatistics);
            return  response;
        }

        @Override
        public void onPostExecute(String result) {
            // Starts from the generic list-failure text. The numeric suffixes appended below tell
            // apart which check failed.
            String def = activity.getResources().getString(ResUtil.getStringId(activity,"mqaw_pay_paylist_fail"));
            if (!StringUtils.isEmpty(result)) {
                // Parses the reply twice: first as the ResultInfo envelope for code and message,
                // then, only when code is 0, as the nested ChargeResponse.
                ResultInfo feeOrder = (ResultInfo) JsonUtil.parseObject(ResultInfo.class, result);
                if (feeOrder != null) {
                    if (feeOrder.code == 0) {
                        ChargeResponse response = (ChargeResponse) JsonUtil.parseNestedObject(ChargeResponse.class, result);
                        if (response != null) {
                            Logger.logObject(response);
                            String orderId = response.getCode();
                            GooglePayDialog.this.orderNo = orderId;
                            // Its preset success values are overwritten in the unavailable-channel
                            // branch before it is sent, and no other path uses it.
                            ChargeResult chargeResult = new ChargeResult();
                            chargeResult.setOrderId(orderId);
                            chargeResult.setPaymentId(GooglePayDialog.this.chargeItem.getPaymentId());
                            chargeResult.setResultCode("success");
                            chargeResult.setStatusCode("0");
                            // The response amount is what is sent to the handler as "productId".
                            // When it is empty, the product error is shown and the flow stops
                            // after dismissing the dialog.
                            String amount = response.getAmount();
                            if(StringUtils.isEmpty(amount)){
                                String pay_product_error = activity.getResources().getString(ResUtil.getStringId(activity,"mqaw_pay_product_error"));
                                DialogHelper.dismiss(dialog);
                                activity.showFailDialogTip(pay_product_error);
                                return;
                            }
                            // The JSON handed to the handler holds the app id from the manifest
                            // config, the device id as user id, and the product identifier.
                            JSONObject jsonData = new JSONObject();
                            try {
                                jsonData.put("appId", ManifestConfig.productId);
                                jsonData.put("userId", Session.getDeviceId(activity));
                                jsonData.put("productId", amount);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            PayChannelHandler payChannelHandler = PayChannelRegistry
                                    .getInstance().getChannel(42);
                            // The handler's available flag decides between starting the payment
                            // and reporting "pay_init_failed".
                            if (payChannelHandler.available) {
                                payChannelHandler.pay(activity, orderId,
                                        jsonData.toString(), new PayCallback() {
                                            @Override
                                            public void onSuccess(OrderInfo2 orderInfo2) {
                                                // Notifies the activity first, with status 0, the
                                                // order amount as money and the success description.
                                                // It then uploads status 0 with the handler's
                                                // product id as result code and its order type as
                                                // desc.
                                                PaymentCallbackInfo info = new PaymentCallbackInfo();
                                                info.statusCode = 0;
                                                info.money = GooglePayDialog.this.orderInfo.getAmount();
                                                info.desc =
                                                        activity.getResources().getString(
                                                                ResUtil.getStringId(activity,"mqaw_pay_success_des"));
                                                activity.callback(info);
                                                ChargeResult chargeResult = new ChargeResult();
                                                chargeResult.setOrderId(GooglePayDialog.this.orderNo);
                                                chargeResult.setPaymentId(GooglePayDialog.this.chargeItem.getPaymentId());
                                                chargeResult.setResultCode(orderInfo2.getProductId());
                                                chargeResult.setStatusCode("0");
                                                chargeResult.setDesc(orderInfo2.getOrderType());
                                                RequestThread task = new RequestThread(activity, taskRequest, chargeResult);
                                                task.start();

                                                // Persists the paid order locally. money is
                                                // taskRequest.getAmount(), which holds the charge
                                                // item's rate, and paymentId is this page's payType.
                                                payRecorder = new OrderDbHelper(activity);
                                                OrderDbHelper.OrderRecord uploadRecord = new OrderDbHelper.OrderRecord();
                                                uploadRecord.orderId = GooglePayDialog.this.orderNo;

                                                uploadRecord.money = taskRequest.getAmount();
                                                uploadRecord.paymentId = payType;
                                                uploadRecord.userId = Session.getDeviceId(activity);
                                                uploadRecord.serverId =GooglePayDialog.this.roleInfo.getServerID();
                                                uploadRecord.roleId = GooglePayDialog.this.roleInfo.getGameRoleID();
                                                uploadRecord.goodsId = GooglePayDialog.this.orderInfo.getGoodsID();
                                                uploadRecord.goodsName = GooglePayDialog.this.orderInfo.getGoodsName();
                                                uploadRecord.goodsCount = GooglePayDialog.this.orderInfo.getCount()+"";
                                                uploadRecord.cpOrderId = GooglePayDialog.this.orderInfo.getCpOrderID();
                                                payRecorder.insertOrder(uploadRecord);
                                            }

                                            @Override
                                            public void onFailure(OrderInfo2 orderInfo2) {
                                                ChargeResult chargeResult = new ChargeResult();
                                                chargeResult.setOrderId(GooglePayDialog.this.orderNo);
                                                chargeResult.setPaymentId(GooglePayDialog.this.chargeItem.getPaymentId());
                                                // The result code joins the handler's order id and
                                                // product id with an underscore, e.g. "A1" and "P9"
                                                // become "A1_P9". The status is -1.
                                                chargeResult.setResultCode(orderInfo2.getOrderId()+"_"+orderInfo2.getProductId());
                                                chargeResult.setStatusCode("-1");
                                                chargeResult.setDesc(orderInfo2.getOrderType());
                                                RequestThread task = new RequestThread(activity, taskRequest, chargeResult);
                                                task.start();
                                                String msg = activity.getResources().getString(ResUtil.getStringId(activity,"mqaw_pay_fail")) + " " + orderInfo2.getOrderId();
                                                // Shows the failure text ending in the handler's
                                                // order id while the activity is alive; otherwise it
                                                // falls back to callbackFaild.
                                                if(activity!=null && !activity.isFinishing()){
                                                    activity.showFailDialogTip(msg);
                                                }else {

                                                    activity.callbackFaild();
                                                }
                                            }

                                            @Override
                                            public void onCancel(String orderId) {
                                                ChargeResult chargeResult = new ChargeResult();
                                                chargeResult.setOrderId(GooglePayDialog.this.orderNo);
                                                chargeResult.setPaymentId(GooglePayDialog.this.chargeItem.getPaymentId());
                                                // A cancel is uploaded as "cancel" with status -1
                                                // and the handler's order id as desc. The activity
                                                // then receives a plain failure callback with no
                                                // dialog.
                                                chargeResult.setResultCode("cancel");
                                                chargeResult.setStatusCode("-1");
                                                chargeResult.setDesc(orderId);
                                                RequestThread task = new RequestThread(activity, taskRequest, chargeResult);
                                                task.start();
                                                activity.callbackFaild();
                                            }
                                        });
                            } else {
                                // Tells the activity about the failure before the upload starts.
                                // The upload carries "pay_init_failed" and an empty desc.
                                activity.callbackFaild();
                                chargeResult.setOrderId(orderNo);
                                chargeResult.setPaymentId(GooglePayDialog.this.chargeItem.getPaymentId());
                                chargeResult.setResultCode("pay_init_failed");
                                chargeResult.setStatusCode("-1");
                                chargeResult.setDesc("");
                                RequestThread task = new RequestThread(activity, taskRequest, chargeResult);
                                task.start();
                            }
                            // Dismissed once the handler call returns or the init failure is
                            // reported; return skips the generic failure dialog below.
                            DialogHelper.dismiss(dialog);
                            return;
                        }
                    }
                    // Reached when code is not 0 or the nested parse returned null. The 42001
                    // suffix is added only when the server sent a non-empty message, and the
                    // message text itself is not shown.
                    if (feeOrder != null && feeOrder.message != null && feeOrder.message.length() != 0) {
                        def += "(42001)";
                    }
                }
            }else{
                // A null or empty reply gets the 42002 suffix.
                def += "(42002)";
            }
            // Shared exit for all failed-order cases: close progress, then show def in a failure
            // dialog.
            DialogHelper.dismiss(dialog);
            activity.showFailDialogTip(def);
        }
    }

    /**
     * Uploads a ChargeResult with orderNo, the charge item's payment id and order as result code.
     * Nothing is sent to the activity.
     */
    public void reportStatus(int status, String order, String message,boolean isShowDlg) {
        ChargeResult chargeResult = new ChargeResult();
        chargeResult.setOrderId(orderNo);
        chargeResult.setPaymentId(this.chargeItem.getPaymentId());
        chargeResult.setResultCode(order);
        RequestThread task = new RequestThread(activity, taskRequest, chargeResult);
        task.start();
    }
}
