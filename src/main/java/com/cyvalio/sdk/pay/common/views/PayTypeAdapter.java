/*
 * Adapter that turns a list of ChargeList payment options into selectable rows for PayView.
 * getView inflates or reuses a row and fills in the icon, name and optional red HTML help text. It
 * sets an on/off selection marker from each item's checked flag. It reads the coupon and selected
 * id from the PayView callback and may reset that id while rendering. A tap on an enabled row
 * passes the payment id back to PayView.selectPayType, which rebuilds the adapter. A tap on a
 * disabled row shows a toast instead.
 */
package com.cyvalio.sdk.pay.common.views;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.pay.PayActivity;

import java.util.List;

public class PayTypeAdapter extends BaseAdapter {

    private PayActivity activity;
    private List<ChargeList> payTypes;
    /**
     * PayView that owns this adapter. It gives the current coupon and selected pay id and gets row
     * taps through selectPayType.
     */
    private PayView callback;
    private NoticeDialog dialog;

    public PayTypeAdapter(PayActivity mActivity, List<ChargeList> mPayTypes, PayView callback) {
        this.activity = mActivity;
        this.payTypes = mPayTypes;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so no getView call is made; getItem has no such check.
        return payTypes == null ? 0 : payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout itemRoot = (LinearLayout) convertView;
        boolean enabled = false;

        // Rows are inflated without a parent and reused through convertView, so every field below
        // is set again on each call.
        if (itemRoot == null) {
            itemRoot = (LinearLayout) LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "mqaw_pay_type_item"), null);
        }
        // Both marker drawables are loaded on every getView call, whichever one the row ends up
        // showing.
        Drawable selectDrawableOn = activity.getResources().getDrawable(ResUtil.getDrawableId(activity,"mqaw_select_on"));
        Drawable selectDrawableOff = activity.getResources().getDrawable(ResUtil.getDrawableId(activity,"mqaw_select_off"));
        final ChargeList payType = payTypes.get(position);
        RelativeLayout layout = (RelativeLayout) itemRoot.findViewById(ResUtil.getId(activity,"mqaw_pay_type_Layout"));
        ImageView payTypeImage = (ImageView) itemRoot.findViewById(ResUtil.getId(activity,"mqaw_pay_type_image"));
        TextView title = (TextView) itemRoot.findViewById(ResUtil.getId(activity,"mqaw_pay_type_title"));
        TextView context = (TextView) itemRoot.findViewById(ResUtil.getId(activity,"mqaw_pay_type_context"));
        // Help info is parsed as HTML and shown in red; an empty value hides the line with GONE,
        // so it takes no space.
        if (!StringUtils.isEmpty(payType.getHelpInfo())){
            Spanned extraInfoSpan = Html.fromHtml(payType.getHelpInfo());
            context.setVisibility(View.VISIBLE);
            context.setTextColor(activity.getResources().getColor(ResUtil.getColorId(activity,"mqaw_red")));
            context.setText(extraInfoSpan);
        } else {
            context.setVisibility(View.GONE);
        }

        ImageView select = (ImageView) itemRoot.findViewById(ResUtil.getId(activity,"mqaw_pay_type_select"));
        final int paymentId = payType.getPaymentId();
        // Ids 13/14, 22/23 and 20 each get an icon and are made visible; other ids set no icon
        // here.
        switch (paymentId) {
            case 13:
            case 14:
                payTypeImage.setImageDrawable(activity.getResources().getDrawable(ResUtil.getDrawableId(activity,"mqaw_pay_type_alipay")));
                payTypeImage.setVisibility(View.VISIBLE);
                break;
            case 22:
            case 23:
                payTypeImage.setImageDrawable(activity.getResources().getDrawable(ResUtil.getDrawableId(activity,"mqaw_pay_type_wx")));
                payTypeImage.setVisibility(View.VISIBLE);
                break;
            case 20:// 余额支付的支付渠道
                payTypeImage.setImageDrawable(activity.getResources().getDrawable(ResUtil.getDrawableId(activity,"mqaw_pay_type_yue")));
                payTypeImage.setVisibility(View.VISIBLE);
                break;
        }

        select.setVisibility(View.VISIBLE);
        // Subtitle "1" marks an item that is disabled while a coupon is chosen. The code only
        // disables id 20 this way; any other id with that subtitle is still enabled.
        if (!StringUtils.isEmpty(payType.getSubtitle()) && payType.getSubtitle().equals("1")) {
            if ((callback.getSelectActivityCoupon() != null) && paymentId == 20) {
                select.setVisibility(View.GONE);
                // Rendering changes PayView state here. If id 20 was selected and a coupon is now
                // set, the selected id goes to 0, so the pay button's lookup fails and it asks the
                // user to choose a method.
                if (callback.getSelectPayId() == 20) {
                    callback.setSelectPayId(0);
                }
                enabled = false;
            } else {
                if (payType.isChecked()) {
                    select.setImageDrawable(selectDrawableOn);
                } else {
                    select.setImageDrawable(selectDrawableOff);
                }
                enabled = true;
            }
        } else {
            if (payType.isChecked()) {
                select.setImageDrawable(selectDrawableOn);
            } else {
                select.setImageDrawable(selectDrawableOff);
            }
            enabled = true;
        }
        // The click listener captures this copy, so each row keeps the enabled state it had when
        // it was last bound.
        final boolean finalEnabled = enabled;
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!finalEnabled) {
                    if (activity != null) {
                        activity.showToastMsg("本次不能使用余额支付");
                    }
                } else {
                    // PayView.selectPayType updates the checked flags and builds a new adapter, so
                    // this adapter instance is replaced after every enabled tap.
                    callback.selectPayType(paymentId, payTypes);
                }
            }
        });
        title.setText(payType.getPaymentName());
        return itemRoot;
    }
}
