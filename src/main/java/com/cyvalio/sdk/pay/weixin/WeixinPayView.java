/*
 * Runs a WeChat payment page inside PayActivity. A confirm tap or startWeixinPay asks the server
 * for a prepaid order in the background, then hands the reply's signing fields as JSON to the
 * payment channel registered under 23. When the reply carries a prepay id, the order is saved to
 * the local order database and the activity is closed; otherwise the dialog is dismissed and a
 * toast explains the failure. Success and failure outcomes are reported back to the server as a
 * ChargeResult through RequestThread. The static orderNo and the amount field are set while an
 * order is requested and read later by the result listener and handler.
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
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.payment.PayChannelHandler;
import com.cyvalio.sdk.core.payment.PayChannelRegistry;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.payment.PaymentCallbackInfo;
import com.cyvalio.sdk.core.pay2.PayOrderResponse;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.core.task.RequestThread;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.common.utils.OrderDbHelper;
import com.cyvalio.sdk.pay.common.views.PayDetailPage;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付界面
 */
public class WeixinPayView extends PayDetailPage implements android.view.View.OnClickListener {

    /**
     * Money reported to the game in success callbacks; stays 0.0 until the background step of
     * requestOrder copies the order amount into it.
     */
    public double amount = 0.0;

    public LayoutInflater inflater = null;

    /**
     * Built fresh on each requestOrder background run and reused by every later RequestThread
     * report; it is null until the first run.
     */
    private PayRequest payRequest;
    /**
     * Static, so all instances share it. It holds the server order id from the last code-0 reply,
     * and each ChargeResult built by the listener or handler takes its order id from here.
     */
    public static String orderNo = "";

    /**
     * Created only after a reply with a prepay id, just before the order row is inserted.
     */
    private OrderDbHelper payRecord;

    /**
     * Static; startWeixinPay assigns it before the channel is initialised, so it matches the id
     * passed to init.
     */
    public static String appId = "";

    private boolean enabled = true;

    /**
     * Passed through to requestWeixinCharge with the order request; this page never calls it
     * directly.
     */
    private ActivityCoupon payCallback;

    /**
     * Stores order, role and charge data in the page's inherited fields, which requestOrder and
     * every result path read.
     */
    public WeixinPayView(PayActivity activity, int payType,ActivityCoupon payCallback, OrderInfo orderInfo, RoleInfo roleInfo, ChargeList items) {
        super(activity, payType);
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        this.chargeItem = items;
        this.payCallback = payCallback;
    }

    /**
     * Leaves order, role and charge data unset, so those must be supplied before requestOrder or
     * any result path runs.
     */
    public WeixinPayView(PayActivity activity, int payType) {
        super(activity, payType);
    }

    @Override
    public void onClick(View v) {
        // Reacts only to the confirm button, whose id is resolved by resource name at runtime. The
        // pay type is recorded and the progress dialog shown before the order request, so
        // onPostExecute has a dialog to dismiss.
        if (v.getId() == ResUtil.getId(activity, "mqaw_paydetail_confirm")) {
            DialogUtil.setPayType(activity, payType);
            dialog = DialogHelper.show(activity);
            requestOrder();
        }
    }

    /**
     * Makes this page's onClick the handler for the confirm button; refresh calls it.
     */
    public void bindConfirmButton() {
        confirmButton.setOnClickListener(this);
    }

    /**
     * Turns a CaptchaResult delivered from outside into a payment outcome and reports it to the
     * server. The result code only chooses between two branches that build the same record: in
     * both, a message equal to success ignoring case means paid, and anything else means failed. A
     * null result is treated as failure with the localized fail text.
     */
    public com.cyvalio.sdk.core.listener.PayCallback payResultListener = new com.cyvalio.sdk.core.listener.PayCallback() {

        @Override
        public void onResult(CaptchaResult result) {
            if (result != null) {
                if (!StringUtils.isEmpty(result.getCode())&&result.getCode().equals("0")) {
                    ChargeResult chargeResult = new ChargeResult();
                    try {
                        // 记录订单
                        chargeResult.setOrderId(orderNo);
                        chargeResult.setPaymentId(chargeItem
                                .getPaymentId());
                        chargeResult.setDesc(result.getMessage());
                        // Example: message SUCCESS gives status 0 and a game callback carrying the
                        // stored amount; message fail gives status -1 and a toast, with no game
                        // callback.
                        if (result.getMessage().equalsIgnoreCase("success")) {
                            chargeResult.setStatusCode("0");
                            // 支付成功
                            PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                            callbackInfo.statusCode = 0;
                            callbackInfo.money = amount;
                            callbackInfo.desc = activity.getResources()
                                    .getString(ResUtil.getStringId(activity,"mqaw_pay_success_des"));
                            activity.callback(callbackInfo);
                        } else {
                            chargeResult.setStatusCode("-1");
                            // 支付失败
                            showToast(activity.getResources().getString(ResUtil.getStringId(activity,"mqaw_pay_fail")));
                        }

                    } catch (Exception e) {

                    }
                    // Runs even when filling the record threw, so the server still receives a
                    // ChargeResult that may be only partly filled.
                    new RequestThread(activity, payRequest, chargeResult)
                            .start();
                }else{
                    ChargeResult chargeResult = new ChargeResult();
                    try {
                        // 记录订单
                        chargeResult.setOrderId(orderNo);
                        chargeResult.setPaymentId(chargeItem
                                .getPaymentId());
                        chargeResult.setDesc(result.getMessage());
                        if (result.getMessage().equalsIgnoreCase("success")) {
                            chargeResult.setStatusCode("0");
                            // 支付成功
                            PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                            callbackInfo.statusCode = 0;
                            callbackInfo.money = amount;
                            callbackInfo.desc = activity.getResources()
                                    .getString(ResUtil.getStringId(activity,"mqaw_pay_success_des"));
                            activity.callback(callbackInfo);
                        } else {
                            chargeResult.setStatusCode("-1");
                            // 支付失败
                            showToast(activity.getResources().getString(ResUtil.getStringId(activity,"mqaw_pay_fail")));
                        }

                    } catch (Exception e) {

                    }
                    new RequestThread(activity, payRequest, chargeResult)
                            .start();
                }
            } else {
                // With no result at all, the failure text comes from the same fail string resource
                // the toast shows.
                String detail = ResourceUtils
                        .getStringById(
                                activity,
                                ResUtil.getStringId(activity,
                                        "mqaw_pay_fail"));
                ChargeResult chargeResult = new ChargeResult();
                try {
                    // 记录订单
                    chargeResult.setOrderId(orderNo);
                    chargeResult.setPaymentId(chargeItem.getPaymentId());
                    chargeResult.setDesc(detail);
                    chargeResult.setStatusCode("-1");
                    // 充值请求失败
                    showToast(detail);

                } catch (Exception e) {
                }
                new RequestThread(activity, payRequest,
                        chargeResult).start();
            }
        }

    };

    @Override
    public void showToast(String message) {
        DialogUtil.showToast(activity, message);
    }

    /**
     * Decides the same outcome as payResultListener, but from a Message whose obj string is the
     * payment message; obj must be non-null or toString throws. Success and failure follow the
     * same rule, and the ChargeResult is posted in both cases.
     */
    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String detail = msg.obj.toString();
            Logger.logObject(detail);
            ChargeResult chargeResult = new ChargeResult();
            chargeResult.setOrderId(orderNo);
            chargeResult.setPaymentId(chargeItem.getPaymentId());
            detail = msg.obj.toString();
            chargeResult.setDesc(detail);
            if (detail.equalsIgnoreCase("success")) {
                chargeResult.setStatusCode("0");
                PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                callbackInfo.statusCode = 0;
                callbackInfo.money = amount;
                callbackInfo.desc = activity.getResources()
                        .getString(ResUtil.getStringId(activity,"mqaw_pay_success_des"));
                activity.callback(callbackInfo);
            } else {
                chargeResult.setStatusCode("-1");
                // 支付失败
                showToast(activity.getResources().getString(ResUtil.getStringId(activity,"mqaw_pay_fail")));
            }
            new RequestThread(activity, payRequest, chargeResult).start();
        }
    };


    /**
     * Alternative entry to onClick. It also shows the dialog, but first initialises the payment
     * channel with the app id and callbacks that ignore every event, then requests the order. The
     * pay call in onPostExecute passes its own callback, and that callback is where this page
     * reacts to outcomes.
     */
    public void startWeixinPay() {
        DialogUtil.setPayType(activity, payType);
        dialog = DialogHelper.show(activity);
        appId = "YOUR_WECHAT_APP_ID";
        // 23 为微信支付通道
        PayChannelHandler wechat = PayChannelRegistry.getInstance().getChannel(23);
        wechat.init(activity, "YOUR_WECHAT_APP_ID", new PayCallback() {

            @Override
            public void onSuccess(OrderInfo2 res) {

            }

            @Override
            public void onFailure(OrderInfo2 res) {

            }

            @Override
            public void onCancel(String msg) {

            }
        });

        requestOrder();

    }

    // 异步请求服务器拉取订单信息
    public AsyncCallback<PayOrderResponse> orderTask = null;

    /**
     * Builds and starts an AsyncCallback. doInBackground assembles the PayRequest and performs the
     * server call, and onPostExecute acts on the reply. Any exception while creating or starting
     * the task only prints the trace and shows the fail toast.
     */
    public void requestOrder() {
        try {
            orderTask = new AsyncCallback<PayOrderResponse>() {

                @Override
                public PayOrderResponse doInBackground() {
                    // A new request on each run replaces the field, so later reports refer to the
                    // most recent order attempt.
                    payRequest = new PayRequest();
                    payRequest.setExtra(orderInfo.getCallBackInfo());
                    payRequest.setQuantity(payType);
                    payRequest.setOrderId(orderInfo.getGoodsID());
                    payRequest.setProductName(orderInfo.getGoodsName());
                    payRequest.setReturnUrl(orderInfo.getCpOrderID());
                    payRequest.setChannelId(orderInfo.getCount());
                    // The request amount comes from the charge item's rate, while the fee comes
                    // from the order. record.money later reads the request amount back through
                    // getAmount.
                    payRequest.setAmount(chargeItem.getRate());
                    payRequest.setFee(orderInfo.getAmount());
                    // Written on the background thread and read by the success paths once a result
                    // arrives.
                    amount = orderInfo.getAmount();
                    // Role data is copied into the request form, with the fixed tag order as the
                    // last argument.
                    GameRoleInfo roleInfo1 = new GameRoleInfo(
                            roleInfo.getServerID(), roleInfo.getServerName(),
                            roleInfo.getGameRoleName(),
                            roleInfo.getGameRoleID(),
                            roleInfo.getGameRoleLevel(), roleInfo.getVipLevel(),
                            "order");
                    // Blocking call; its reply, which may be null, is handed to onPostExecute.
                    return RequestClient.getInstance(activity)
                            .requestWeixinCharge(payRequest, roleInfo1,payCallback);
                }

                @Override
                public void onPostExecute(final PayOrderResponse response) {
                    // Default message. It is kept when the reply has code 0 but no prepay id, or a
                    // non-zero code with an empty message.
                    String desc = activity.getResources().getString(ResUtil.getStringId(activity,
                            "mqaw_pay_paylist_fail"));
                    if (response != null) {
                        if (response.code == 0) {
                            // Stored before the prepay check, so even a code-0 reply without a
                            // prepay id updates the shared order number.
                            orderNo = response.orderId;
                            if (!StringUtils.isEmpty(response.prepayId)) {

                                DialogHelper.dismiss(dialog);
                                // 转化为json格式的数据
                                JSONObject json = new JSONObject();
                                // Packs the seven signing fields from the reply into one JSON
                                // string for the channel. A JSONException is only printed, and the
                                // body keeps whatever was put before it.
                                try {
                                    json.put("appId", response.appId);
                                    json.put("partnerId", response.partnerId);
                                    json.put("prepayId", response.prepayId);
                                    json.put("nonceStr", response.nonceStr);
                                    json.put("timeStamp", response.timeStamp);
                                    json.put("packageValue", response.packageValue);
                                    json.put("sign", response.sign);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String body = json.toString();
                                PayChannelHandler handler = PayChannelRegistry.getInstance().getChannel(23);
                                // When the channel reports itself unavailable, the game hears of
                                // the failure at once, yet the order is still recorded and the
                                // activity finished below.
                                if (handler.available) {
                                    handler.pay(activity,response.orderId,body, new PayCallback() {
                                        @Override
                                        public void onSuccess(OrderInfo2 res) {
                                            PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
                                            callbackInfo.statusCode = 0;
                                            // Money comes straight from the order rather than the
                                            // amount field; after doInBackground both hold the
                                            // order amount.
                                            callbackInfo.money = orderInfo
                                                    .getAmount();
                                            callbackInfo.desc = activity
                                                    .getResources()
                                                    .getString(
                                                            ResUtil.getStringId(
                                                                    activity,
                                                                    "mqaw_pay_success_des"));
                                            activity.callback(callbackInfo);
                                            ChargeResult chargeResult = new ChargeResult();

                                            chargeResult
                                                    .setOrderId(response.orderId);
                                            chargeResult
                                                    .setPaymentId(chargeItem
                                                            .getPaymentId());
                                            // The channel's order id is stored as the result code,
                                            // whereas onFailure stores the product id there
                                            // instead.
                                            chargeResult
                                                    .setResultCode(res
                                                            .getOrderId());
                                            chargeResult.setStatusCode("0");

                                            new RequestThread(activity,
                                                    payRequest, chargeResult)
                                                    .start();

                                        }

                                        // 取消
                                        @Override
                                        public void onCancel(String msg) {
                                            // Cancellation posts no ChargeResult; only the toast
                                            // and the game failure callback run.
                                            showToast(activity.getResources()
                                                    .getString(ResUtil.getStringId(activity,
                                                            "mqaw_pay_cancel")));
                                            // PayActivity is already finished: the game hears it here
                                            activity.callbackFaild();
                                        }

                                        @Override
                                        public void onFailure(OrderInfo2 res) {
                                            ChargeResult chargeResult = new ChargeResult();

                                            // 记录订单
                                            chargeResult
                                                    .setOrderId(response.orderId);
                                            chargeResult
                                                    .setPaymentId(chargeItem
                                                            .getPaymentId());
                                            chargeResult
                                                    .setResultCode(res
                                                            .getProductId());
                                            chargeResult.setStatusCode("-1");

                                            // Failure is reported to the server before the toast
                                            // and the game callback.
                                            new RequestThread(activity,
                                                    payRequest, chargeResult)
                                                    .start();
                                            showToast(activity
                                                    .getResources()
                                                    .getString(
                                                            ResUtil.getStringId(activity,
                                                                    "mqaw_pay_fail")));
                                            activity.callbackFaild();
                                        }
                                    });

                                } else {
                                    activity.callbackFaild();
                                }
                                // 记录订单
                                OrderDbHelper.OrderRecord record = new OrderDbHelper.OrderRecord();
                                record.orderId = response.orderId;
                                record.money = payRequest.getAmount();
                                record.paymentId = payType;
                                record.userId = Session
                                        .getDeviceId(activity);
                                record.serverId = roleInfo.getServerID();
                                record.roleId = roleInfo.getGameRoleID();
                                record.goodsId = orderInfo.getGoodsID();
                                record.goodsName = orderInfo.getGoodsName();
                                // The count is stored as text through string concatenation, so 3
                                // becomes "3".
                                record.goodsCount = orderInfo.getCount() + "";
                                record.cpOrderId = orderInfo.getCpOrderID();

                                payRecord = new OrderDbHelper(activity);
                                payRecord.insertOrder(record);

                                if (activity != null) {
                                    activity.finish();
                                }

                                // Skips the dismiss and toast at the end, which only apply to
                                // replies that never reached the channel.
                                return;
                            }
                        } else if (response.message != null
                                && !"".equals(response.message)) {
                            // The server message replaces the default only when it is non-empty.
                            desc = response.message;
                        }

                    } else {
                        // A null reply is treated as a network error.
                        desc = ResourceUtils
                                .getStringById(
                                        activity,
                                        ResUtil.getStringId(activity,
                                                "mqaw_netwrok_error"));
                    }

                    // Every path that did not return above ends here, so the dialog is closed and
                    // one message is shown.
                    DialogHelper.dismiss(dialog);
                    showToast(desc);
                }

                @Override
                public void onCancelled() {

                }

                @Override
                public Activity getActivity() {
                    return activity;
                }

            };
            orderTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showToast(
                    activity,
                    activity.getResources().getString(
                            ResUtil.getStringId(activity, "mqaw_pay_fail")));
        }
    }

    /**
     * Returns one lowercase MD5 hex string for each signing certificate of the named package, in
     * the order the package manager lists them. It returns null for a null context or package
     * manager, a package with no signatures, or any exception, such as an unknown package name.
     */
    public static String[] getAppSignatures(Context context, String packageName) {

        try {
            if (context == null || context.getPackageManager() == null) {
                return null;
            }
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName,
                            PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures != null
                    && packageInfo.signatures.length > 0) {
                String[] signatures = new String[packageInfo.signatures.length];
                int i = 0;
                for (Signature sig : packageInfo.signatures) {
                    MessageDigest md;
                    // Each signature gets a new digest, so each entry hashes only its own
                    // certificate bytes. The 16-byte result becomes 32 hex characters.
                    md = MessageDigest.getInstance("MD5");
                    md.update(sig.toByteArray());
                    signatures[i++] = toHexString(md.digest());
                }
                return signatures;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes two lowercase hex characters per byte, high nibble first. Null or empty input gives
     * an empty string.
     */
    private static String toHexString(byte[] b) {
        char[] digit = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuffer buf = new StringBuffer();
        if (b != null && b.length > 0) {
            for (int i = 0; i < b.length; ++i) {
                // Masking before the shift keeps the index in 0..15 for negative bytes. Byte 0xA7
                // (-89) gives 0xA0 >> 4 = 10, so 'a', then 0x07 gives '7', so "a7".
                buf.append(digit[(b[i] & 0xf0) >> 4]);
                buf.append(digit[b[i] & 0x0f]);
            }
        }
        return buf.toString();
    }

    @Override
    public void refresh() {
        bindConfirmButton();
    }

}
