/*
 * A Dialog that also implements the loading interface. It finds its message and spinner views by
 * name through ResUtil, and it wraps every cancel listener so that the OnLoadingCancelListener
 * hears each cancel first.
 */
package com.cyvalio.sdk.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.loading.OnLoadingCancelListener;

/**
 * Modal waiting dialog: a spinner and an optional message (layout mqaw_common_loading_dialog).
 * Back cancels it unless setCancelable(false); touches outside never do.
 */
public class LoadingDialog extends Dialog implements com.cyvalio.sdk.core.loading.LoadingDialog {

    private final TextView messageView;
    private final View spinner;
    private OnLoadingCancelListener loadingCancelListener;

    public LoadingDialog(Context context) {
        super(context, ResUtil.getStyleId(context, "MUIDialog.Custom"));
        // The content must be set before the two findViewById calls below, which read from it.
        setContentView(ResUtil.getLayoutId(context, "mqaw_common_loading_dialog"));
        messageView = findViewById(ResUtil.getId(context, "mqaw_tv_tip_message"));
        spinner = findViewById(ResUtil.getId(context, "mqaw_arc_loading_view"));
        setCanceledOnTouchOutside(false);
        // Installs the wrapper even with no caller listener, so loadingCancelListener is told when
        // the back button cancels the dialog.
        setOnCancelListener(null);
    }

    @Override
    public void setOnCancelListener(final DialogInterface.OnCancelListener listener) {
        // Replaces any earlier caller listener; the loading listener is read only when the cancel
        // happens, so setting it before or after makes no difference.
        super.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loadingCancelListener != null) {
                    loadingCancelListener.onCancel();
                }
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
        });
    }

    @Override
    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    @Override
    public void setMessage(String message) {
        messageView.setText(message);
        // Null or empty text hides the message view, so the spinner stands alone.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingCancelListener(OnLoadingCancelListener loadingCancelListener) {
        this.loadingCancelListener = loadingCancelListener;
    }

    @Override
    public void stopAnimation() {
        // Only hides the spinner; the dialog stays up until it is dismissed.
        spinner.setVisibility(View.GONE);
    }
}
