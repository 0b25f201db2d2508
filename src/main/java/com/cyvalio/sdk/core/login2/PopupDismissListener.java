/*
 * Restores the host window's alpha to 1 when a PopupWindow is dismissed.
 */
package com.cyvalio.sdk.core.login2;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Context context;

    public PopupDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss() {
        // The context must be an Activity; any other Context throws ClassCastException here.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
