/*
 * Reads android:windowBackground from the context's theme through a one-entry styled-attribute
 * array.
 */
package com.cyvalio.sdk.core.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * 状态页的默认背景
 */
public class DrawableLoader {

    /**
     * The window background of the context's theme; null when the theme gives none.
     */
    public static Drawable loadDrawable(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        try {
            return a.getDrawable(0);
        } finally {
            // The TypedArray is recycled in finally, after the drawable has been taken from it, so
            // it is released even when the read throws.
            a.recycle();
        }
    }
}
