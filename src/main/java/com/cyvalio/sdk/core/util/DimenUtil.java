package com.cyvalio.sdk.core.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.cyvalio.sdk.core.config2.SdkEnvironment;

/**
 * 按资源 id 取 drawable、字符串和尺寸；不带 Context 的方法使用 SdkEnvironment 的 Application
 */
public class DimenUtil {

    public static Drawable getDrawable(Context context, int resId) {
        if (resId == 0) return null;
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawable(SdkEnvironment.getContext(), resId);
    }

    public static String getString(int resId) {
        return SdkEnvironment.getContext().getString(resId);
    }

    /** 尺寸资源的像素值 */
    public static int getDimension(int resId) {
        return SdkEnvironment.getContext().getResources().getDimensionPixelSize(resId);
    }

    /** 样式属性中的 drawable；属性未设置时返回 null */
    public static Drawable getTypedDrawable(Context context, TypedArray typedArray, int index) {
        if (index < 0 || !typedArray.hasValue(index)) return null;
        int resId = typedArray.getResourceId(index, 0);
        return resId != 0 ? getDrawable(context, resId) : typedArray.getDrawable(index);
    }
}
