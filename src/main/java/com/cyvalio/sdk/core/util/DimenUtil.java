/*
 * Resolves drawables, strings and pixel dimensions by resource id through the context
 * SdkEnvironment returns, so that context must be set before any call.
 */
package com.cyvalio.sdk.core.util;

import android.graphics.drawable.Drawable;

import com.cyvalio.sdk.core.config2.SdkEnvironment;

/**
 * 按资源 id 取 drawable、字符串和尺寸；不带 Context 的方法使用 SdkEnvironment 的 Application
 */
public class DimenUtil {

    public static Drawable getDrawable(int resId) {
        return ResourceUtils.getDrawable(SdkEnvironment.getContext(), resId);
    }

    public static String getString(int resId) {
        return SdkEnvironment.getContext().getString(resId);
    }

    /** 尺寸资源的像素值 */
    public static int getDimension(int resId) {
        // getDimensionPixelSize rounds to whole pixels and never rounds a non-zero size down to 0.
        return SdkEnvironment.getContext().getResources().getDimensionPixelSize(resId);
    }
}
