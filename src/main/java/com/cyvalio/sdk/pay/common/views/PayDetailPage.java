/*
 * Base page for the confirm screen of one payment method inside PayActivity. createView inflates
 * the layout and takes the ChargeList entry whose payment id equals payType. It then copies the
 * order and role info from the activity, fills the help and order-info texts, and calls refresh.
 * Both texts are HTML rendered with Html.fromHtml; non-empty help or extra info from the charge
 * entry replaces the built-in default.
 */
package com.cyvalio.sdk.pay.common.views;

import android.app.Dialog;
import android.content.res.Configuration;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.view2.ViewProvider;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.pay.ExpandedGridView;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.pay.PayActivity;

public abstract class PayDetailPage extends ViewProvider {

    public TextView helpView;

    public TextView infoView;

    public LinearLayout confirmLayout;

    public Button confirmButton;

    public int payType;

    public PayActivity activity;

    public View rootView;

    public ChargeList chargeItem;

    public OrderInfo orderInfo;

    public RoleInfo roleInfo;

    public Dialog dialog;

    public ExpandedGridView channelState;

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };

    /**
     * Only stores the arguments; the views are built later in createView.
     */
    public PayDetailPage(PayActivity context, int type) {
        activity = context;
        payType = type;
    }

    /**
     * Needs rootView, chargeItem and orderInfo, which createView sets before calling this.
     */
    private void fillDetailViews() {

        confirmLayout = (LinearLayout) rootView
                .findViewById(ResUtil.getId(activity, "mqaw_paydetail_confirm_layout"));
        confirmButton = (Button) rootView.findViewById(ResUtil.getId(activity, "mqaw_paydetail_confirm"));

        helpView = (TextView) rootView.findViewById(ResUtil.getId(activity, "mqaw_paydetail_help"));

        infoView = (TextView) rootView.findViewById(ResUtil.getId(activity, "mqaw_pay_info"));

        confirmLayout.setVisibility(View.VISIBLE);

        String helpStr = "";
        // Payment types 13, 14, 20 and 21 each get a fixed dark label, 22 and 23 share one, and
        // any other type starts with an empty string.
        switch (payType) {
            case 13:
                helpStr = "<font color='#080808'>支付宝快捷</font>";
                break;
            case 14:
                helpStr = "<font color='#080808'>支付宝wap</font>";
                break;
            case 20:
                helpStr = "<font color='#080808'>余额支付</font>";
                break;
            case 21:
                helpStr = "<font color='#080808'>测试支付</font>";
                break;
            case 22:
            case 23:
                helpStr = "<font color='#080808'>微信支付</font>";
                break;
            default:
                break;

        }
        // Non-empty help text from the charge entry replaces the label entirely instead of being
        // added to it.
        if (chargeItem.getHelpInfo() != null && !"".equals(chargeItem.getHelpInfo())) {
            helpStr = chargeItem.getHelpInfo();
        }
        helpView.setText(Html.fromHtml(helpStr));

        // The count is placed directly in front of the goods name, so a count of 60 and a name
        // "Gems" show as "60Gems". The amount follows a yuan sign.
        String infoStr = "<font color='#080808'>" +
                "商品名称：<font color=\"#B8860B\">" + orderInfo.getCount() + orderInfo.getGoodsName() + "</font><br>" +
                "商品价格：<font color=\"#B8860B\">¥" + orderInfo.getAmount() + "</font>" +
                "</font>";

        if (chargeItem.getExtraInfo() != null && !"".equals(chargeItem.getExtraInfo())) {
            infoStr = chargeItem.getExtraInfo();
        }
        infoView.setText(Html.fromHtml(infoStr));
    }

    public void showToast(String message) {
        DialogUtil.showToast(activity, message);
    }

    @Override
    public View createView() {

        rootView = LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity,
                "mqaw_pay_paydetail_view"), null);

        Configuration conf = activity.getResources().getConfiguration();
        boolean isPortrait = conf.orientation == Configuration.ORIENTATION_PORTRAIT;

        // 10 px side margins apply only in portrait, and only when the inflated view already has
        // layout params.
        if (isPortrait) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            if (params != null)
                params.setMargins(10, 0, 10, 0);
        }
        // The first charge entry with a matching payment id is used. If none matches, chargeItem
        // keeps its earlier value, which starts as null.
        for (ChargeList charge : activity.chargeLists) {
            if (charge.getPaymentId() == payType) {
                chargeItem = charge;
                break;
            }
        }

        orderInfo = activity.orderInfo;
        roleInfo = activity.roleInfo;

        fillDetailViews();

        // Called after the detail views are filled, so refresh can use them.
        refresh();

        return rootView;
    }
}
