/*
 * Converts three alignment choices into Android gravity and text alignment constants.
 */
package com.cyvalio.sdk.common.enums;

import android.view.Gravity;
import android.view.View;

public enum GravityAlign {
    START,
    CENTER,
    END;

    /**
     * Fixed at true, so START gives Gravity.START and END gives Gravity.END, both of which follow
     * the layout direction instead of fixed left and right.
     */
    private static final boolean isRtl = true ;

    //将枚举值转换为Android的Gravity常量
    public int getGravity(){
        switch (this){
            case START:
                return isRtl ? Gravity.START : Gravity.LEFT;
            case END:
                return isRtl ? Gravity.END : Gravity.RIGHT;
            case CENTER:
                return Gravity.CENTER_HORIZONTAL;
            default:
                throw new IllegalStateException("Invalid gravity constant");
        }
    }

    //将枚举值转换为View的文本对齐常量
    public int getPosition(){
        switch (this) {
            case CENTER:
                return View.TEXT_ALIGNMENT_CENTER;
            case END:
                return View.TEXT_ALIGNMENT_VIEW_END;
            // START reaches this default branch and gets TEXT_ALIGNMENT_VIEW_START.
            default:
                return View.TEXT_ALIGNMENT_VIEW_START;
        }
    }
}
