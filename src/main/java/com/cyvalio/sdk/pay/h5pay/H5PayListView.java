/*
 * Lets the player pick a payment channel in a web page and then hands the order to the payment
 * flow that page names. openPayList launches WebViewActivity with the charge item's channel code
 * and resultListener. The listener reads a numeric payment id from the page's reply and calls
 * startPay. startPay writes that id into chargeItem and starts GooglePayDialog, HuaweiPayView or
 * H5PayView. chargeItem, orderInfo and roleInfo are inherited fields that the full constructor
 * assigns, and openPayList dereferences chargeItem.
 */
package com.cyvalio.sdk.pay.h5pay;

import android.view.View;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.payment.ChargeRequest;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.WebViewActivity;
import com.cyvalio.sdk.pay.common.utils.OrderDbHelper;
import com.cyvalio.sdk.pay.common.views.PayDetailPage;
import com.cyvalio.sdk.pay.googlepay.GooglePayDialog;
import com.cyvalio.sdk.pay.huawei.HuaweiPayView;

/**
 * h5支付界面
 */
public class H5PayListView extends PayDetailPage implements View.OnClickListener {

    private static final int REQUEST_CODE = 1;
    private OrderDbHelper payUtil;
    private PayRequest payRequest;
    private String orderId;

    public PayCallback resultListener = new PayCallback() {

        @Override
        public void onResult(CaptchaResult data) {
            ChargeResult result = new ChargeResult();
            result.setOrderId(orderId);
            result.setPaymentId(chargeItem.getPaymentId());
            result.setResultCode(data.getMessage());
            result.setStatusCode(data.getCode());
            result.setDesc(data.getExtra());
            // Only a non-empty all-digit string goes on to startPay: "42" reaches startPay(42,
            // extra), while "abc", "-5" or an empty value ends in activity.callbackFaild.
            if (!StringUtils.isEmpty(data.getData()) && data.getData().matches("[0-9]+")) {
                int paymentId = Integer.parseInt(data.getData());
                startPay(paymentId, data.getExtra());
            } else {
                activity.callbackFaild();
            }

        }
    };

    public H5PayListView(PayActivity activity, int payType, OrderInfo orderInfo, RoleInfo roleInfo, ChargeList
            chargeItem) {
        super(activity, payType);
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
        this.chargeItem = chargeItem;
    }

    public H5PayListView(PayActivity activity, int payType) {
        super(activity, payType);
    }

    public void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    public void openPayList() {
        DialogUtil.setPayType(activity, payType);
        dialog = DialogHelper.show(activity);
        // With no channel code there is no page to open, so the paylist-fail text is shown with
        // the suffix "(-m10)" instead.
        if (StringUtils.isEmpty(chargeItem.getChannelCode())) {
            String text = activity.getResources().getString(ResUtil.getStringId(activity, "mqaw_pay_paylist_fail"));
            activity.showFailDialogTip(text + "(-m10)");
        } else {

            // resultListener receives the page's result, and orderId is passed along as this
            // object currently holds it.
            WebViewActivity.launch(activity, resultListener, chargeItem.getChannelCode(), "",
                    "", payType, orderId);
        }
        // The progress dialog is closed as soon as the launch or error tip is done, not when the
        // web page later returns.
        DialogHelper.dismiss(dialog);
    }

    @Override
    public void refresh() {
        bindListeners();

    }

    private void startPay(int paymentId, String extra) {
        ChargeRequest extraInfo = new ChargeRequest();
        extraInfo.setExtra(extra);
        // The chosen id is stored in chargeItem before the flow is built, so each flow reads it
        // back through getPaymentId.
        if (paymentId == 42) {
            chargeItem.setPaymentId(42);
            GooglePayDialog gpay = new GooglePayDialog(activity, chargeItem.getPaymentId(), orderInfo, roleInfo,
                    chargeItem);
            gpay.initView();
        } else if (paymentId == 101) {
            chargeItem.setPaymentId(101);
            HuaweiPayView huaweipay = new HuaweiPayView(activity, chargeItem.getPaymentId(), orderInfo,
                    roleInfo, chargeItem);
            huaweipay.startPay();
        } else {
            chargeItem.setPaymentId(paymentId);
            H5PayView h5 = new H5PayView(activity, chargeItem.getPaymentId(), orderInfo, roleInfo, chargeItem,
                    extraInfo);
            h5.openPay();
        }
    }
}
