/*
 * Thin wrappers that read colors, strings, drawables and animations from a context's resources.
 * They also resolve resource names through ResUtil and save one string through SdkBaseInfo.
 */
package com.cyvalio.sdk.core.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.device.SdkBaseInfo;

public class ResourceUtils {
    public static int getColorById(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }

    public static String getStringById(Context context, int textId) {
        return context.getString(textId);
    }

    // name has the form "R.type.name"; 0 when nothing matches
    public static int getResId(Context context, String name) {
        return ResUtil.getResId(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        // A name that resolves to 0 gives null through the id overload instead of throwing.
        return getDrawable(context, ResUtil.getResId(context, name));
    }

    // null for id 0
    public static Drawable getDrawable(Context context, int id) {
        // Uses the context's theme, so theme attributes inside the drawable resolve against it.
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    public static Drawable getDrawableFromAttrs(Context context, TypedArray attributes, int index) {
        // A missing attribute reads as 0, so this returns null rather than throwing.
        return getDrawable(context, attributes.getResourceId(index, 0));
    }

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }

    public static void saveString(Context context, String key, String value) {
        SdkBaseInfo.putString(context, key, value);
    }
}
