/*
 * Runs a payment page that asks the server to create an order and then hands that order to the
 * payment channel registered under id 23. A confirm click or startWeixinPay calls requestOrder.
 * Its background step builds the PayRequest and sends it with the role info and coupon.
 * onPostExecute then starts the channel pay, saves a local order record and finishes the activity.
 * Each outcome is passed to the game through activity.callback and reported to the server on a
 * RequestThread. Those reports read shared state set during the order flow: the static payOrderId,
 * amount and payRequest.
 */
package com.cyvalio.sdk.pay.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.payment.PayChannelRegistry;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.payment.PaymentCallbackInfo;
import com.cyvalio.sdk.core.pay2.PayOrderResponse;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.core.task.RequestThread;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.common.utils.OrderDbHelper;
import com.cyvalio.sdk.pay.common.views.PayDetailPage;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinPayDialog extends PayDetailPage implements
        View.OnClickListener {
    /**
     * Assigned only in requestOrder's background step and passed to every RequestThread report, so
     * each report path depends on requestOrder having run first.
     */
    private PayRequest payRequest;
    private OrderDbHelper payHelper;
    /**
     * Static, so all instances share it. onPostExecute stores the server order id here, and
     * resultListener and resultHandler read it when building their reports.
     */
    public static String payOrderId = "";
    /**
     * Set from orderInfo during the background order request and used as the money in the success
     * callbacks of resultListener and resultHandler. onPostExecute's own success callback reads
     * orderInfo directly instead.
     */
    public double amount = 0;
    /**
     * Static; startWeixinPay overwrites it before each launch, and no other code in this class
     * reads it.
     */
    public static String appId = "";
    /**
     * Passed unchanged to requestWeixinCharge along with the order request.
     */
    private ActivityCoupon channel;

    /**
     * Leaves orderInfo, roleInfo, chargeItem and channel unassigned, yet requestOrder and the
     * report paths dereference them, so they must be set before a payment starts.
     */
    public WeixinPayDialog(PayActivity activity, int _payType) {
        super(activity, _payType);
    }

    /**
     * Stores the order, role, charge item and coupon in the fields that requestOrder and the
     * report paths read; all but channel are inherited from PayDetailPage.
     */
    public WeixinPayDialog(PayActivity activity, int _payType, ActivityCoupon _channel, OrderInfo _orderInfo, RoleInfo _roleInfo, ChargeList _chargeItem) {
        super(activity, _payType);
        orderInfo = _orderInfo;
        roleInfo = _roleInfo;
        chargeItem = _chargeItem;
        channel = _channel;
    }

    public LayoutInflater inflater = null;

    @Override
    public void onClick(View v) {

        // Only the confirm button starts a payment. The progress dialog goes into the inherited
        // dialog field so that onPostExecute can dismiss it later.
        if (v.getId() == ResUtil.getId(activity, "mqaw_paydetail_confirm")) {

            DialogUtil.setPayType(activity, payType);
            dialog = DialogHelper.show(activity);
            requestOrder();

        }
    }

    public void bindClickListener() {

        confirmButton.setOnClickListener(this);

    }

    @Override
    public void showToast(String msg) {
        DialogUtil.showToast(activity, msg);
    }

    @Override
    public void refresh() {
        // Refreshing only re-attaches this page as the confirm button's listener.
        bindClickListener();
    }

    private boolean ready = true;

    /**
     * Reports a pay result to the game and sends it to the server.
     */
    public com.cyvalio.sdk.core.listener.PayCallback resultListener = new com.cyvalio.sdk.core.listener.PayCallback() {
        @Override
        public void onResult(CaptchaResult result) {
            if (result != null) {
                // Both branches below behave the same: the status depends only on whether the
                // message equals "success" ignoring case, not on the code. For example, code "1"
                // with message "SUCCESS" still reports status "0" and notifies the game.
                if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("0")) {

                    // If getMessage() or chargeItem is null, the exception is swallowed and the
                    // partly filled charge is still sent below.
                    ChargeResult charge = new ChargeResult();
                    try {
                        charge.setOrderId(payOrderId);
                        charge.setPaymentId(chargeItem.getPaymentId());
                        charge.setDesc(result.getMessage());
                        if (result.getMessage().equalsIgnoreCase("success")) {
                            charge.setStatusCode("0");
                            PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                            callbackInfo.statusCode = 0;
                            callbackInfo.money = amount;
                            callbackInfo.desc = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_success_des"));

                            // Only a success reaches the game through activity.callback; a failure
                            // just shows a toast.
                            activity.callback(callbackInfo);
                        } else {
                            charge.setStatusCode("-1");
                            showToast(activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_fail")));
                        }
                    } catch (Exception e1) {

                    }
                    // The report goes out on a new thread for every outcome, success or failure.
                    RequestThread requestThread = new RequestThread(activity,
                            payRequest, charge);
                    requestThread.start();
                } else {
                    ChargeResult charge = new ChargeResult();
                    try {
                        charge.setOrderId(payOrderId);
                        charge.setPaymentId(chargeItem.getPaymentId());
                        charge.setDesc(result.getMessage());
                        if (result.getMessage().equalsIgnoreCase("success")) {
                            charge.setStatusCode("0");
                            PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                            callbackInfo.statusCode = 0;
                            callbackInfo.money = amount;
                            callbackInfo.desc = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_success_des"));
                            activity.callback(callbackInfo);
                        } else {
                            charge.setStatusCode("-1");
                            showToast(activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_fail")));
                        }
                    } catch (Exception e1) {
                    }
                    RequestThread requestThread = new RequestThread(activity,
                            payRequest, charge);
                    requestThread.start();

                }
            } else {
                // A null result counts as a failure, and the localized fail text serves as both
                // the report description and the toast.
                String result1 = ResourceUtils.getStringById(activity, ResUtil.getStringId(activity, "mqaw_pay_fail"));
                ChargeResult charge = new ChargeResult();
                try {
                    charge.setOrderId(payOrderId);
                    charge.setPaymentId(chargeItem.getPaymentId());
                    charge.setDesc(result1);
                    charge.setStatusCode("-1");
                    showToast(result1);
                } catch (Exception e) {
                }
                RequestThread requestThread = new RequestThread(activity,
                        payRequest, charge);
                requestThread.start();
            }
        }
    };

    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be non-null, or toString throws before any report is built.
            Logger.logObject(msg.obj.toString());
            ChargeResult charge = new ChargeResult();
            charge.setOrderId(payOrderId);
            charge.setPaymentId(chargeItem.getPaymentId());
            String desc = msg.obj.toString();

            charge.setDesc(desc);
            // The same rule as resultListener applies: "Success" gives status "0" and a callback
            // with amount, while any other text, including an empty one, gives "-1" and a toast.
            if (desc.equalsIgnoreCase("success")) {

                charge.setStatusCode("0");

                PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                callbackInfo.statusCode = 0;
                callbackInfo.money = amount;
                callbackInfo.desc = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_success_des"));

                activity.callback(callbackInfo);
            } else {
                charge.setStatusCode("-1");
                showToast(activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_fail")));
            }
            RequestThread requestThread = new RequestThread(activity,
                    payRequest, charge);
            requestThread.start();
        }

    };

    /**
     * Returns the MD5 hex digests of the signing certificates of the given package.
     */
    public static String[] getSignatureMd5s(Context context, String pkgName) {
        // Returns null when the context or package manager is missing, when the package has no
        // signatures, or when any step throws, for example on an unknown package name. Otherwise
        // it returns one entry per signature, in array order.
        try {
            if (context != null && context.getPackageManager() != null) {
                Signature[] signatures = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures;
                if (signatures != null && signatures.length > 0) {
                    String[] mArrgs = new String[signatures.length];
                    int mIndex = 0;
                    for (Signature mSignature : signatures) {
                        // A new digest for each signature keeps each hash separate from the bytes
                        // of the previous certificate.
                        MessageDigest mDigest = MessageDigest.getInstance("MD5");
                        byte[] mBuff = mSignature.toByteArray();
                        mDigest.update(mBuff);
                        byte[] mDigestBytes = mDigest.digest();
                        mArrgs[mIndex] = toHex(mDigestBytes);
                        mIndex++;
                    }
                    return mArrgs;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes two lowercase hex characters per byte, high nibble first, so a 16-byte MD5 becomes 32
     * characters; null or empty input gives "".
     */
    private static String toHex(byte[] bytes) {
        String[] hexDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
        StringBuffer md5HexBuff = new StringBuffer();
        if (bytes != null && bytes.length > 0) {
            for (byte mByte : bytes) {
                // Masking with 0xf0 before the shift removes the sign extension of negative bytes.
                // Byte 0xA5 (-91) widens to 0xFFFFFFA5, masks to 0xA0 and shifts to 0xA, giving
                // "a"; the low nibble 5 then gives "5".
                md5HexBuff.append(hexDigits[(mByte & 0xf0) >> 4]);
                md5HexBuff.append(hexDigits[mByte & 0xf]);
            }
            return md5HexBuff.toString();
        }
        return md5HexBuff.toString();
    }

    /**
     * Starts the channel with only the app id and callbacks that ignore every outcome. It then
     * runs the same order request as the confirm button, which starts the channel again with the
     * server's order id once the server answers.
     */
    public void startWeixinPay() {
        DialogUtil.setPayType(activity, payType);
        dialog = DialogHelper.show(activity);
        appId = "YOUR_WECHAT_APP_ID";
        PayChannelRegistry.getInstance().getChannel(23).pay(activity, appId, new PayCallback() {
            @Override
            public void onSuccess(OrderInfo2 order) {

            }

            @Override
            public void onFailure(OrderInfo2 order) {

            }

            @Override
            public void onCancel(String error) {

            }
        });
        requestOrder();
    }

    public AsyncCallback<PayOrderResponse> orderTask = null;

    public void requestOrder() {
        try {
            orderTask = new AsyncCallback<PayOrderResponse>() {
                @Override
                public Activity getActivity() {
                    return activity;
                }

                @Override
                public PayOrderResponse doInBackground() {
                    // A new PayRequest is built on each call and replaces the one the report paths
                    // use. Quantity holds payType, order id the goods id, return url the CP order
                    // id, channel id the count, amount the charge item's rate and fee the order
                    // amount.
                    payRequest = new PayRequest();
                    String extraInfo = orderInfo.getCallBackInfo();
                    payRequest.setExtra(extraInfo);
                    payRequest.setQuantity(payType);
                    payRequest.setOrderId(orderInfo.getGoodsID());
                    payRequest.setProductName(orderInfo.getGoodsName());
                    payRequest.setReturnUrl(orderInfo.getCpOrderID());
                    payRequest.setChannelId(orderInfo.getCount());
                    payRequest.setAmount(chargeItem.getRate());
                    payRequest.setFee(orderInfo.getAmount());

                    /********
                     * 后台接口
                     *********/
                    amount = orderInfo.getAmount();
                    // The role info is tagged "order" and sent together with the request and the
                    // coupon.
                    GameRoleInfo roleInfo_ = new GameRoleInfo(
                            roleInfo.getServerID(), roleInfo.getServerName(),
                            roleInfo.getGameRoleName(), roleInfo
                            .getGameRoleID(),
                            roleInfo.getGameRoleLevel(), roleInfo
                            .getVipLevel(), "order");

                    // A null response here leads onPostExecute to show the network-error text.
                    return RequestClient.getInstance(activity)
                            .requestWeixinCharge(payRequest, roleInfo_, channel);

                }

                @Override
                public void onPostExecute(PayOrderResponse result) {
                    // Default text, shown when a code-0 response has an empty detail6 or a failed
                    // response carries no message.
                    String errMsg = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_paylist_fail"));
                    if (result != null) {
                        if (result.code == 0) {
                            // The order id is stored before the detail6 check, so even a rejected
                            // submission leaves it for the result paths.
                            payOrderId = result.orderId;
                            // An empty detail6 falls through to the shared tail below, which
                            // dismisses the progress dialog and shows the default text.
                            if (StringUtils.isEmpty(result.detail6)) {
                                // 提交失败
                            } else {
                                DialogHelper.dismiss(dialog);

                                // The channel gets only a JSON object that maps "appId" to
                                // detail1; if put throws, the error is printed and the empty
                                // object "{}" is sent.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("appId", result.detail1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String params = jsonObject.toString();
                                PayChannelRegistry.getInstance().getChannel(23).pay(activity, result.orderId, params, new PayCallback() {
                                    @Override
                                    public void onSuccess(OrderInfo2 order) {
                                        // Notifies the game with orderInfo's amount, then reports
                                        // status "0" with the channel order's id as the result
                                        // code.
                                        PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                                        callbackInfo.statusCode = 0;
                                        callbackInfo.money = orderInfo.getAmount();
                                        callbackInfo.desc = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_success_des"));
                                        activity.callback(callbackInfo);
                                        ChargeResult charge = new ChargeResult();
                                        charge.setOrderId(result.orderId);
                                        charge.setPaymentId(chargeItem.getPaymentId());
                                        charge.setResultCode(order.getOrderId());
                                        charge.setStatusCode("0");
                                        RequestThread requestThread = new RequestThread(activity,
                                                payRequest, charge);
                                        requestThread.start();
                                    }

                                    @Override
                                    public void onFailure(OrderInfo2 order) {
                                        // Reports "-1" with the channel order's product id as the
                                        // result code, then shows the fail toast.
                                        ChargeResult charge = new ChargeResult();
                                        charge.setOrderId(result.orderId);
                                        charge.setPaymentId(chargeItem.getPaymentId());
                                        charge.setResultCode(order.getProductId());
                                        charge.setStatusCode("-1");
                                        RequestThread requestThread = new RequestThread(activity,
                                                payRequest, charge);
                                        requestThread.start();
                                        showToast(activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_fail")));
                                    }

                                    // A cancel neither reports nor shows a toast.
                                    @Override
                                    public void onCancel(String error) {

                                    }
                                });

                                // The local record is written after the channel pay starts. It
                                // uses payType as the payment id, the device id as the user id and
                                // the count turned into a string.
                                OrderDbHelper.OrderRecord order = new OrderDbHelper.OrderRecord();
                                order.orderId = result.orderId;
                                order.money = payRequest.getAmount();
                                order.paymentId = payType;
                                order.userId = Session.getDeviceId(activity);
                                order.serverId = roleInfo.getServerID();
                                order.roleId = roleInfo.getGameRoleID();
                                order.goodsId = orderInfo.getGoodsID();
                                order.goodsName = orderInfo.getGoodsName();
                                order.goodsCount = orderInfo.getCount() + "";
                                order.cpOrderId = orderInfo.getCpOrderID();
                                payHelper = new OrderDbHelper(activity);
                                payHelper.insertOrder(order);

                                // Finishing and returning skip the shared dismiss-and-toast tail;
                                // the dialog was already dismissed above.
                                if (activity != null) {
                                    activity.finish();
                                }
                                return;

                            }
                        } else if (result.message != null && !"".equals(result.message)) {
                            // A non-zero code shows the server's message when it is non-empty, and
                            // otherwise keeps the default text.
                            errMsg = result.message;
                        }
                    } else {
                        // No response at all shows the network-error text instead.
                        errMsg = ResourceUtils.getStringById(activity, ResUtil.getStringId(activity, "mqaw_netwrok_error"));
                    }
                    // Shared tail for every failure path that reaches it: close the progress
                    // dialog, then show whichever error text was chosen.
                    DialogHelper.dismiss(dialog);
                    showToast(errMsg);
                }

                @Override
                public void onCancelled() {
                }
            };
            // Nothing runs until execute is called, so the callback object is fully built first.
            orderTask.execute();

        } catch (Exception e) {
            // Exceptions thrown while building or starting the task end up here and show the
            // pay-fail toast.
            e.printStackTrace();
            DialogUtil.showToast(activity, activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_fail")));
        }
    }

}
