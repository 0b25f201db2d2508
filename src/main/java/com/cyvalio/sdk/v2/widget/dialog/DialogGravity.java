/*
 * Maps three horizontal positions to Gravity flags and text alignment constants for dialog
 * content.
 */
package com.cyvalio.sdk.v2.widget.dialog;

import android.view.Gravity;
import android.view.View;

public enum DialogGravity {

    START,
    CENTER,
    END;

    private static final boolean rtl;

    static {
        // With rtl fixed to true, START and END map to Gravity.START and Gravity.END, which follow
        // the layout direction.
        rtl = true;
    }

    public int getGravityInt() {
        switch (this) {
            case START:
                return rtl ? Gravity.START : Gravity.LEFT;
            case CENTER:
                return Gravity.CENTER_HORIZONTAL;
            case END:
                return rtl ? Gravity.END : Gravity.RIGHT;
            default:
                throw new IllegalStateException("Invalid gravity constant");
        }
    }

    public int getTextAlignment() {
        switch (this) {
            case CENTER:
                return View.TEXT_ALIGNMENT_CENTER;
            case END:
                return View.TEXT_ALIGNMENT_VIEW_END;
            // START falls here, aligning text to the view's start.
            default:
                return View.TEXT_ALIGNMENT_VIEW_START;
        }
    }
}
