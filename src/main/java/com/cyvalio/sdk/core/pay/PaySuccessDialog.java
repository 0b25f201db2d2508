/*
 * Shows a titleless, non-cancelable dialog whose message is rendered from HTML and whose confirm
 * button runs the caller's click listener.
 */
package com.cyvalio.sdk.core.pay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

/**
 * 支付成功弹框
 */
public class PaySuccessDialog extends Dialog {
    private Drawable background;
    private Activity mActiviy;

    public PaySuccessDialog(Activity context, boolean mDiscount,
                            String message, View.OnClickListener listener) {
        super(context);
        mActiviy = context;

        // The transparent window background lets the layout's own background and corners show
        // instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(ResUtil.getLayoutId(context, "mqaw_pay_success_dialog"));
        // Back and outside taps are ignored, so the dialog closes only through whatever the
        // confirm listener does.
        setCancelable(false);
        TextView text = (TextView) findViewById(ResUtil.getId(context, "mqaw_paysuccess_des"));
        Button btnComfirm = (Button) findViewById(ResUtil.getId(context, "mqaw_paysuccess_comfirm"));
        btnComfirm.setOnClickListener(listener);
        // The message is parsed as HTML, so tags in it are rendered rather than shown as text.
        text.setText(Html.fromHtml(message));

    }

}
