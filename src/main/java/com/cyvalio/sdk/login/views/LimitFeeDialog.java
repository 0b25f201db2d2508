/*
 * Shows a blocking notice with a message and one OK button that closes both this dialog and the
 * host activity. Views are built in onCreate, so getOkButton and getContentText return null until
 * the dialog has been shown. Back key and outside touches are disabled, which leaves the OK button
 * as the only exit.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.response.UserRegResult;

public class LimitFeeDialog extends Dialog {
    private Activity activity;
    private View rootView;
    private String message;
    public Button okButton;
    public TextView limitContentText;
    public WebView webView;
    public AsyncCallback<UserRegResult> callback = null;

    public LimitFeeDialog(Activity activity, String message) {
        super(activity, ResUtil.getStyleId(activity, "mqaw_download_dialog"));
        this.activity = activity;
        // The message is only stored here; initViews applies it, and a null or empty message keeps
        // the layout's own text.
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    public Button getOkButton() {
        return okButton;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(ResUtil.getLayoutId(activity, "mqaw_limit_fee_view"), null);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.okButton = ((Button) findViewById(ResUtil.getId(activity, "mqaw_limit_ok_bt")));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LimitFeeDialog.this.dismiss();
                // Finishing the activity after the dismiss ends the host screen as well, not just
                // this notice.
                activity.finish();
            }
        });
        this.limitContentText = rootView
                .findViewById(ResUtil.getId(activity, "mqaw_youke_dialog_content"));
        limitContentText.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(message)) {
            limitContentText.setText(message);
        }
    }

    public void setOkButton(Button updateOffLookButton) {
        // Only the field changes: initViews set the click listener on the button it found, and a
        // button passed here gets no listener from this class.
        this.okButton = updateOffLookButton;
    }

    public TextView getContentText() {
        return limitContentText;
    }
}
