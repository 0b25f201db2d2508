/*
 * Keeps at most one LoadingDialog in a static field. show first hides any existing one, and both
 * methods hold the class lock.
 */
package com.cyvalio.sdk.v2.view;

import android.app.Dialog;
import android.content.Context;

import com.cyvalio.sdk.core.dialog.LoadingDialog;

/**
 * The process-wide progress indicator: at most one on screen.
 */
public class MqawProgressBar {

    private static Dialog current;

    public static synchronized void show(Context context) {
        hide();
        current = new LoadingDialog(context);
        current.show();
    }

    public static synchronized void hide() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show starts fresh.
        current = null;
    }
}
