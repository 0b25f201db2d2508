/*
 * Shows and hides the loading dialog. Each show call creates a new dialog, displays it and returns
 * it, so the caller can later pass it to dismiss.
 */
package com.cyvalio.sdk.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvalio.sdk.core.dialog.LoadingDialog;

public class DialogHelper {
    public static Dialog show(Context context, DialogInterface.OnCancelListener onCancelListener) {
        Dialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setOnCancelListener(onCancelListener);
        loadingDialog.show();
        return loadingDialog;
    }

    public static Dialog show(Context context) {
        Dialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Ignores a null or already hidden dialog, so calling it twice has no further effect.
     */
    public static void dismiss(Dialog loadingDialog) {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
