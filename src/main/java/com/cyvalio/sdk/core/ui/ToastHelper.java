/*
 * Builds a toast from the mqaw_toast_layout resource with the given text and duration. When shown,
 * the toast sits a quarter of the screen height above the bottom edge.
 */
package com.cyvalio.sdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

public class ToastHelper {

    private Toast toast;
    private Context context;

    /**
     * A null context leaves toast null, so show then does nothing.
     */
    private ToastHelper(Context context, CharSequence text, int duration) {
        this.context = context;
        if (context == null) {
            return;
        }
        // toast
        LayoutInflater inflate = LayoutInflater.from(this.context);
        View v = inflate.inflate(ResUtil.getLayoutId(this.context, "mqaw_toast_layout"), null);
        TextView tv = (TextView) v.findViewById(ResUtil.getId(this.context, "mqaw_toast_game"));
        tv.setText(text);

        toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(v);
    }

    public static ToastHelper make(Context context, CharSequence text, int duration) {
        return new ToastHelper(context, text, duration);
    }

    public void show() {
        if (toast != null && context != null) {
            adjustPosition();
            toast.show();
        }
    }

    /**
     * The context must be an Activity, since it is cast to read the display height. For example, a
     * 2000 px tall screen places the toast 500 px above the bottom.
     */
    public void adjustPosition() {
        if (toast != null) {
            int screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            toast.setGravity(Gravity.BOTTOM, 0, screenHeight/4);
        }
    }
}
