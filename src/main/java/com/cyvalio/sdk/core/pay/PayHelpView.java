/*
 * Builds the payment help view for a PayActivity. createView inflates a layout found by resource
 * name through ResUtil, keeps the help TextView in a public field, clears its text and then calls
 * refresh, whose body is empty in this class.
 */
package com.cyvalio.sdk.core.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.view2.ViewProvider;
import com.cyvalio.sdk.pay.PayActivity;

/**
 * 支付帮助
 */
public class PayHelpView extends ViewProvider {

    public PayActivity activity;

    //CONTENT
    public TextView helpText;

    public PayHelpView(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView() {
        // The null parent means the root view gets no layout params from a container; whoever adds
        // it supplies them.
        View contentView = LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "mqaw_pay_help_view"), null);
        // CONTENT
        helpText = (TextView) contentView
                .findViewById(ResUtil.getId(activity, "mqaw_pay_help"));
        helpText.setText("");
        refresh();
        return contentView;
    }

    @Override
    public void refresh() {
    }

}
