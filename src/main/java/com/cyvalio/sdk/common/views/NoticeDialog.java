/*
 * Shows a modal message dialog whose style, layout and view ids are looked up by name at runtime.
 * The constructor inflates the layout, installs it, then binds the message text and two buttons.
 * Both buttons cancel the dialog by default. Callers can reach the buttons through the getters or
 * public fields to replace their listeners.
 */
package com.cyvalio.sdk.common.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context, String message) {
        super(context, ResUtil.getStyleId(context, "mqaw_notice_dialog"));
        // Back presses and outside taps are ignored, so only the buttons or calling code can close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        contentView = LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "mqaw_dialog_tip"), null);

        // This must run before the findViewById calls below, which search this content; without it
        // they return null and setText throws.
        setContentView(contentView);

        messageView = findViewById(ResUtil.getId(context, "mqaw_dialog_tip_message"));       
        messageView.setText(message);
        cancelButton = findViewById(ResUtil.getId(context, "mqaw_dialog_tip_cancel"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        ensureButton = findViewById(ResUtil.getId(context, "mqaw_dialog_tip_ensure"));
        // This does the same as the cancel button; a caller that wants a distinct confirm action
        // must replace the listener through getEnsureButton.
        ensureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getEnsureButton() {
        return ensureButton;
    }

    public TextView messageView;

    public TextView cancelButton;

    public TextView ensureButton;

    public View contentView;
}
