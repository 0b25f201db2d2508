/*
 * Runs a payment from a detail page: a confirm click or startPay shows a progress dialog and calls
 * requestOrder, which builds a PayRequest from the order, role and charge item off the main thread
 * and asks RequestClient for an order. On a zero code with a pay URL it opens WebViewActivity with
 * payCallback, stores the order through OrderDbHelper and finishes the activity; otherwise it
 * shows an error toast. The result comes back through payCallback or messageHandler, and both send
 * a ChargeResult through RequestThread. The static lastOrderId and the payParams field carry state
 * from the order step to those handlers, so requestOrder must succeed first.
 */
package com.cyvalio.sdk.pay.weixin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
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
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.pay2.PayOrderResponse;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.payment.PaymentCallbackInfo;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.core.task.RequestThread;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.WebViewActivity;
import com.cyvalio.sdk.pay.common.utils.OrderDbHelper;
import com.cyvalio.sdk.pay.common.views.PayDetailPage;

import java.security.MessageDigest;

public class PayDetailView extends PayDetailPage implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and holds the order id of the last successful
     * order request; the result handlers read it, and it stays "" until an order succeeds.
     */
    public static String lastOrderId = "";
    /**
     * Filled from orderInfo inside doInBackground and reported as the paid money on success, so it
     * is 0.0 until an order request has run.
     */
    public double amount = 0.0D;
    public LayoutInflater inflater = null;
    private boolean enabled = true;
    /**
     * Built anew on each order request and reused by the result handlers when they start
     * RequestThread, so it is null if a result arrives before any request has run.
     */
    private PayRequest payParams;
    /**
     * Receives the result from the web payment screen; it is handed to WebViewActivity.launch in
     * onPostExecute.
     */
    public PayCallback payCallback = new PayCallback() {
        @Override
        public void onResult(CaptchaResult result) {
            // A null result is treated as a failure and reported with the local "mqaw_pay_fail"
            // text.
            if (result != null) {
                ChargeResult chargeResult;
                PaymentCallbackInfo callbackInfo;
                // Both sides of this check run the same steps, so only the message text decides
                // success or failure.
                if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("0")) {
                    chargeResult = new ChargeResult();

                    // If any step below throws, the catch is empty and the ChargeResult is still
                    // sent with whatever fields were set before the throw.
                    try {
                        chargeResult.setOrderId(PayDetailView.lastOrderId);
                        chargeResult.setPaymentId(PayDetailView.this.chargeItem.getPaymentId());
                        chargeResult.setDesc(result.getMessage());
                        // Success only when the message equals "success", ignoring case; for
                        // example "SUCCESS" passes, while "ok" gives status "-1" and a failure
                        // toast.
                        if (result.getMessage().equalsIgnoreCase("success")) {
                            chargeResult.setStatusCode("0");
                            callbackInfo = new PaymentCallbackInfo();
                            callbackInfo.statusCode = 0;
                            callbackInfo.money = PayDetailView.this.amount;
                            callbackInfo.desc = PayDetailView.this.activity.getResources().getString(ResUtil.getStringId(PayDetailView.this.activity, "mqaw_pay_success_des"));
                            // The activity hears only about success; failures reach the user as a
                            // toast and reach the server through RequestThread.
                            PayDetailView.this.activity.callback(callbackInfo);
                        } else {
                            chargeResult.setStatusCode("-1");
                            PayDetailView.this.showToast(PayDetailView.this.activity.getResources().getString(ResUtil.getStringId(PayDetailView.this.activity, "mqaw_pay_fail")));
                        }
                    } catch (Exception e) {
                    }

                    (new RequestThread(PayDetailView.this.activity, PayDetailView.this.payParams, chargeResult)).start();
                } else {
                    chargeResult = new ChargeResult();

                    try {
                        chargeResult.setOrderId(PayDetailView.lastOrderId);
                        chargeResult.setPaymentId(PayDetailView.this.chargeItem.getPaymentId());
                        chargeResult.setDesc(result.getMessage());
                        if (result.getMessage().equalsIgnoreCase("success")) {
                            chargeResult.setStatusCode("0");
                            callbackInfo = new PaymentCallbackInfo();
                            callbackInfo.statusCode = 0;
                            callbackInfo.money = PayDetailView.this.amount;
                            callbackInfo.desc = PayDetailView.this.activity.getResources().getString(ResUtil.getStringId(PayDetailView.this.activity, "mqaw_pay_success_des"));
                            PayDetailView.this.activity.callback(callbackInfo);
                        } else {
                            chargeResult.setStatusCode("-1");
                            PayDetailView.this.showToast(PayDetailView.this.activity.getResources().getString(ResUtil.getStringId(PayDetailView.this.activity, "mqaw_pay_fail")));
                        }
                    } catch (Exception e) {
                    }

                    (new RequestThread(PayDetailView.this.activity, PayDetailView.this.payParams, chargeResult)).start();
                }
            } else {
                String message = ResourceUtils.getStringById(PayDetailView.this.activity, ResUtil.getStringId(PayDetailView.this.activity, "mqaw_pay_fail"));
                ChargeResult chargeResult = new ChargeResult();

                // Catches anything thrown while filling the failure result, for example a null
                // chargeItem, so the report below is still started.
                try {
                    chargeResult.setOrderId(PayDetailView.lastOrderId);
                    chargeResult.setPaymentId(PayDetailView.this.chargeItem.getPaymentId());
                    chargeResult.setDesc(message);
                    chargeResult.setStatusCode("-1");
                    PayDetailView.this.showToast(message);
                } catch (Exception e) {
                }

                (new RequestThread(PayDetailView.this.activity, PayDetailView.this.payParams, chargeResult)).start();
            }

        }
    };
    /**
     * A second path for a payment result, carried as a Message whose obj text is the status; it
     * follows the same success rule as payCallback.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must not be null, since toString is called on it here and again below.
            Logger.logObject(msg.obj.toString());
            ChargeResult chargeResult = new ChargeResult();
            chargeResult.setOrderId(PayDetailView.lastOrderId);
            chargeResult.setPaymentId(PayDetailView.this.chargeItem.getPaymentId());
            String desc = msg.obj.toString();
            chargeResult.setDesc(desc);
            // For example obj "Success" gives status "0" and a success callback, while any other
            // text gives "-1" and a failure toast.
            if (desc.equalsIgnoreCase("success")) {
                chargeResult.setStatusCode("0");
                PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                callbackInfo.statusCode = 0;
                callbackInfo.money = PayDetailView.this.amount;
                callbackInfo.desc = PayDetailView.this.activity.getResources().getString(ResUtil.getStringId(PayDetailView.this.activity, "mqaw_pay_success_des"));
                PayDetailView.this.activity.callback(callbackInfo);
            } else {
                chargeResult.setStatusCode("-1");
                PayDetailView.this.showToast(PayDetailView.this.activity.getResources().getString(ResUtil.getStringId(PayDetailView.this.activity, "mqaw_pay_fail")));
            }

            (new RequestThread(PayDetailView.this.activity, PayDetailView.this.payParams, chargeResult)).start();
        }
    };
    /**
     * Holds the last started order task; each call to requestOrder replaces it.
     */
    public AsyncCallback<PayOrderResponse> taskRunner = null;
    private OrderDbHelper orderRecord;
    private ActivityCoupon paySource;

    /**
     * Leaves orderInfo, roleInfo and chargeItem unset, so they must be supplied some other way
     * before requestOrder, which reads them.
     */
    public PayDetailView(PayActivity activity, int payType) {
        super(activity, payType);
    }

    /**
     * Stores the order, role, charge item and the coupon passed on to the charge request.
     */
    public PayDetailView(PayActivity activity, int payType, ActivityCoupon paySource, OrderInfo orderInfo, RoleInfo roleInfo, ChargeList chargeItem) {
        super(activity, payType);
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        this.chargeItem = chargeItem;
        this.paySource = paySource;
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button starts a payment; clicks on any other view are ignored.
        if (view.getId() == ResUtil.getId(this.activity, "mqaw_paydetail_confirm")) {
            DialogUtil.setPayType(this.activity, this.payType);
            // The dialog must be shown before requestOrder, because onPostExecute dismisses it on
            // every path.
            this.dialog = DialogHelper.show(this.activity);
            this.requestOrder();
        }

    }

    /**
     * Called from refresh, so each refresh points the confirm button back at this view.
     */
    public void bindConfirmButton() {
        this.confirmButton.setOnClickListener(this);
    }

    /**
     * Runs the same steps as a confirm click without waiting for one.
     */
    public void startPay() {
        DialogUtil.setPayType(this.activity, this.payType);
        this.dialog = DialogHelper.show(this.activity);
        this.requestOrder();
    }

    public void requestOrder() {
        try {
            // getActivity, doInBackground and onPostExecute are overridden; the PayRequest built
            // in the background step is read again after it by the result handlers.
            this.taskRunner = new AsyncCallback<PayOrderResponse>() {
                @Override
                public Activity getActivity() {
                    return PayDetailView.this.activity;
                }

                @Override
                public PayOrderResponse doInBackground() {
                    PayDetailView.this.payParams = new PayRequest();
                    PayDetailView.this.payParams.setExtra(PayDetailView.this.orderInfo.getCallBackInfo());
                    // The request fields are filled straight from orderInfo, the charge item rate
                    // and payType; the order id itself comes later from the response.
                    PayDetailView.this.payParams.setQuantity(PayDetailView.this.payType);
                    PayDetailView.this.payParams.setOrderId(PayDetailView.this.orderInfo.getGoodsID());
                    PayDetailView.this.payParams.setProductName(PayDetailView.this.orderInfo.getGoodsName());
                    PayDetailView.this.payParams.setReturnUrl(PayDetailView.this.orderInfo.getCpOrderID());
                    PayDetailView.this.payParams.setChannelId(PayDetailView.this.orderInfo.getCount());
                    PayDetailView.this.payParams.setAmount(PayDetailView.this.chargeItem.getRate());
                    PayDetailView.this.payParams.setFee(PayDetailView.this.orderInfo.getAmount());
                    // Saved here so the result handlers can report the paid money without the
                    // order object.
                    PayDetailView.this.amount = PayDetailView.this.orderInfo.getAmount();
                    // The last argument is a fixed tag sent with the role details.
                    GameRoleInfo roleParams = new GameRoleInfo(PayDetailView.this.roleInfo.getServerID(), PayDetailView.this.roleInfo.getServerName(), PayDetailView.this.roleInfo.getGameRoleName(), PayDetailView.this.roleInfo.getGameRoleID(), PayDetailView.this.roleInfo.getGameRoleLevel(), PayDetailView.this.roleInfo.getVipLevel(), "order");
                    return RequestClient.getInstance(PayDetailView.this.activity).requestWeixinCharge(PayDetailView.this.payParams, roleParams, PayDetailView.this.paySource);
                }

                @Override
                public void onPostExecute(PayOrderResponse response) {
                    // Default error, used when the code is 0 but payUrl is empty, since that case
                    // falls through to the toast below.
                    String errorMessage = PayDetailView.this.activity.getResources().getString(ResUtil.getStringId(PayDetailView.this.activity, "mqaw_pay_paylist_fail"));
                    if (response != null) {
                        if (response.code == 0) {
                            // Set before the web page opens so that payCallback can tag its result
                            // with this order id.
                            PayDetailView.lastOrderId = response.orderId;
                            if (!StringUtils.isEmpty(response.payUrl)) {
                                DialogHelper.dismiss(PayDetailView.this.dialog);
                                PayActivity payActivity = PayDetailView.this.activity;
                                PayCallback callback = PayDetailView.this.payCallback;
                                String payUrl = response.payUrl;
                                String detail = response.detail10;
                                PayDetailView view = PayDetailView.this;
                                WebViewActivity.launch(payActivity, callback, payUrl, null, detail, view.payType, response.orderId);
                                // The order is recorded on the device with the user id taken from
                                // Session.getDeviceId and the money taken from payParams.
                                OrderDbHelper.OrderRecord record = new OrderDbHelper.OrderRecord();
                                record.orderId = response.orderId;
                                record.money = PayDetailView.this.payParams.getAmount();
                                record.paymentId = PayDetailView.this.payType;
                                record.userId = Session.getDeviceId(PayDetailView.this.activity);
                                record.serverId = PayDetailView.this.roleInfo.getServerID();
                                record.roleId = PayDetailView.this.roleInfo.getGameRoleID();
                                record.goodsId = PayDetailView.this.orderInfo.getGoodsID();
                                record.goodsName = PayDetailView.this.orderInfo.getGoodsName();
                                record.goodsCount = "" + PayDetailView.this.orderInfo.getCount();
                                record.cpOrderId = PayDetailView.this.orderInfo.getCpOrderID();
                                PayDetailView.this.orderRecord = new OrderDbHelper(PayDetailView.this.activity);
                                PayDetailView.this.orderRecord.insertOrder(record);
                                // Finishing the activity ends the detail page; the payment goes on
                                // in WebViewActivity and reports back through payCallback.
                                if (PayDetailView.this.activity != null) {
                                    PayDetailView.this.activity.finish();
                                }

                                // Returning here skips the dismiss and toast below, which are
                                // reached only when no payment page was opened.
                                return;
                            }
                        } else {
                            String message = response.message;
                            // A non-empty server message replaces the default error; a null or
                            // empty one keeps it.
                            if (message != null && !"".equals(message)) {
                                errorMessage = response.message;
                            }
                        }
                    } else {
                        // A null response is taken as a network failure rather than a rejected
                        // order.
                        errorMessage = ResourceUtils.getStringById(PayDetailView.this.activity, ResUtil.getStringId(PayDetailView.this.activity, "mqaw_netwrok_error"));
                    }

                    DialogHelper.dismiss(PayDetailView.this.dialog);
                    PayDetailView.this.showToast(errorMessage);
                }

                @Override
                public void onCancelled() {
                }
            };
            // The catch below covers only failures while building or starting the task, and it
            // shows the generic payment failure text.
            this.taskRunner.execute();
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showToast(this.activity, this.activity.getResources().getString(ResUtil.getStringId(this.activity, "mqaw_pay_fail")));
        }

    }

    @Override
    public void showToast(String message) {
        // Shows the text through DialogUtil with this page's activity as the context.
        DialogUtil.showToast(this.activity, message);
    }

    @Override
    public void refresh() {
        // Re-binding the confirm listener is all that a refresh does here.
        this.bindConfirmButton();
    }

    // Returns the MD5 fingerprints of the signing certificates of the given package.
    public static String[] getAppSignatures(Context context, String packageName) {
        // Returns null when the context or its PackageManager is null, when no signatures are
        // found, or when anything throws, such as a package that is not installed.
        try {
            if (context == null) {
                return null;
            }
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }
            PackageInfo pi = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Signature[] signatures = pi.signatures;
            if (signatures != null && signatures.length > 0) {
                // The output keeps the order of pi.signatures, one entry per certificate.
                String[] signStr = new String[signatures.length];
                int i = 0;
                for (Signature signature : signatures) {
                    // A new digest per certificate keeps each fingerprint separate; MD5 gives 16
                    // bytes, so each entry is 32 hex characters.
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(signature.toByteArray());
                    signStr[i] = toHexString(md.digest());
                    i++;
                }
                return signStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lowercase hex with two characters per byte; a null or empty array gives "".
     */
    private static String toHexString(byte[] all) {
        String[] hexarray = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
        StringBuffer buffer = new StringBuffer();
        if (all != null && all.length > 0) for (byte b : all) {
            // Masking before the shift keeps the index in 0 to 15 even for negative bytes; for
            // example 0xA3 gives (0xA3 & 0xF0) >> 4 = 10, so "a", then 0x03 gives "3", so "a3".
            int h = (b & 0xf0) >> 4;
            buffer.append(hexarray[h]);
            h = b & 0x0f;
            buffer.append(hexarray[h]);
        }
        return buffer.toString();
    }
}
