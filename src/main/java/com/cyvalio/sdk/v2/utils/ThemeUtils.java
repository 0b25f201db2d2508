/*
 * Static helpers that read values from a Context's theme or resources, do small color arithmetic,
 * and set the app-wide night mode. Most readers request a single attribute through a one-element
 * TypedArray, read index 0 with a fallback, and recycle the array in a finally block so it is
 * released even if reading throws. Several readers delegate to a WithDefault or Or variant, and
 * the color-state-list readers pass plain color ints through createColorStateList, which derives a
 * faded disabled color. The class holds no state and cannot be instantiated.
 */
package com.cyvalio.sdk.v2.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.cyvalio.sdk.common.enums.GravityAlign;
import com.cyvalio.sdk.core.util.ResourceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 描述：主题工具类
 */
public final class ThemeUtils {

    /**
     * Values accepted by setNightMode; any other int makes it do nothing.
     */
    public static final int MODE_SYSTEM = 0;
    public static final int MODE_LIGHT = 1;
    public static final int MODE_DARK = 2;

    /**
     * Marker annotation for night mode ints; kept only in source, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NightMode {}

    /**
     * 构造函数
     */
    private ThemeUtils() {
        // Throwing also stops reflective instantiation, on top of the constructor being private.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Picks black when isLightColor reports true for the primary text color and white otherwise,
     * then scales its alpha by 0.3; black ends with alpha round(255 × 0.3) = 77.
     */
    public static int getOverlayColor(final Context context) {
        final int color = isLightColor(getColorAttr(context, android.R.attr.textColorPrimary))
                ? Color.BLACK : Color.WHITE;
        return withAlpha(color, 0.3f);
    }

    public static boolean isSupported() {
        return false;
    }

    public static int getDimensionPixelSizeAttr(Context context, final int attrId, final int defaultValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attrId});
        try {
            // Index 0 is the only attribute requested; the default comes back when the theme does
            // not define it.
            return a.getDimensionPixelSize(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static int getIntAttrWithDefault(final Context context, final int attr, final int defaultValue) {
        final TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getInt(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static int[] getColorArray(final Context context, @ArrayRes final int id) {
        // A zero resource id yields null instead of a lookup.
        if (id == 0) {
            return null;
        }

        final TypedArray ar = context.getResources().obtainTypedArray(id);
        final int[] colors = new int[ar.length()];
        for (int i = 0; i < ar.length(); i++) {
            // Entries that are not colors read as 0, fully transparent black.
            colors[i] = ar.getColor(i, 0);
        }
        ar.recycle();
        return colors;
    }

    public static boolean getBooleanAttr(Context context, @AttrRes int attr) {
        return getBooleanAttrOr(context, attr, false);
    }

    public static int getColorAttr(Context context, @AttrRes int attr) {
        return getColorAttrWithDefault(context, attr, 0);
    }

    public static int getDimensionAttr(Context context, @AttrRes int attr) {
        // -1 is the fallback, so callers can tell an absent dimension from a real size of 0 or
        // more.
        return getDimensionPixelSizeAttr(context, attr, -1);
    }

    public static Drawable getDrawableAttr(Context context, @AttrRes int attr) {
        return getDrawableAttrOr(context, attr, null);
    }

    public static float resolveFloatAttr(Context context, @AttrRes int attr) {
        TypedValue out = new TypedValue();
        // The boolean result of resolveAttribute is not checked; an unresolved attribute leaves
        // out in its initial state, and getFloat reads its data field as is.
        context.getTheme().resolveAttribute(attr, out, true);
        return out.getFloat();
    }

    public static int getIntAttr(Context context, @AttrRes int attr) {
        return getIntAttrWithDefault(context, attr, 0);
    }

    public static String getStringAttr(Context context, @AttrRes int attr) {
        TypedValue out = new TypedValue();
        context.getTheme().resolveAttribute(attr, out, true);
        // out.string is null when the resolved value is not a string, and the cast passes that
        // null through.
        return (String)out.string;
    }

    public static int withAlpha(final int color, final float alpha) {
        // The color's own alpha is multiplied, not replaced: alpha 128 with factor 0.5 gives
        // round(64.0) = 64, while RGB stays unchanged.
        int a = Math.round(Color.alpha(color) * alpha);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(a, r, g, b);
    }

    public static boolean isLightColor(final int color) {
        // Weighted luma 0.299R + 0.587G + 0.114B is divided by 255 and subtracted from 1; white
        // gives darkness 0 and returns false, black gives 1 and returns true, and exactly 0.5
        // returns true.
        double darkness = 1 - (0.299 * Color.red(color)
                + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        //noinspection SimplifiableIfStatement
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    public static int getCompatColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public static ColorStateList createColorStateList(Context context, int color) {
        int textColor = getColorAttr(context, android.R.attr.textColorPrimary);
        // A color of 0 counts as unset and is replaced by the theme's primary text color, so fully
        // transparent black cannot be requested.
        final int selectDisabledFab = color == 0 ? textColor : color;
        // ColorStateList takes the first matching state set, so the disabled entry must precede
        // the empty set, which matches every state.
        final int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        // For 0xFF2196F3 the disabled color gets alpha round(255 × 0.4) = 102 with the same RGB.
        final int[] colors = new int[]{
                withAlpha(selectDisabledFab, 0.4f), // 0.4->40% opacity
                selectDisabledFab
        };
        return new ColorStateList(states, colors);
    }

    public static int getColorAttrWithDefault(Context context, int attr, int defaultValue) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static int getColorAttrNoTheme(final int attr, final int defaultValue, final Context context) {
        // Like getColorAttrWithDefault but obtains the array from the Context rather than its
        // Theme; the parameter order differs, attr first and context last.
        final TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, defaultValue);
        } finally {
            a.recycle();
        }
    }

    public static int getAccentColor(Context context) {
        // Both ids are found by name through ResourceUtils; the accent attribute wins when the
        // theme defines it, otherwise the resource color is used.
        int accentColor = ResourceUtils.getResId(context, "R.attr.colorAccent");
        int materialAccent = ResourceUtils.getResId(context, "R.color.mqaw_config_color_main_theme");
        return getColorAttrWithDefault(context, accentColor, getCompatColor(context, materialAccent));
    }

    public static float getFloatAttrWithDefault(Context context, int attr, float defaultValue) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getFloat(0, defaultValue);
        } finally {
            array.recycle();
        }
    }

    public static ColorStateList getColorStateListAttr(Context context, int attr, ColorStateList defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // peekValue returns null when the attribute is absent, giving the first of three
            // outcomes: the default, a built list, or the theme's own list.
            TypedValue value = a.peekValue(0);
            if (value == null) {
                return defaultValue;
            }

            // Check if the integer represents a RGB value. If so, create an ColorStateList backed
            // by a ColorDrawable
            final boolean isColorInt = value.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                    value.type <= TypedValue.TYPE_LAST_COLOR_INT;
            if (isColorInt) {
                // A plain color int becomes an enabled color plus a 40% alpha disabled color
                // rather than one flat color.
                return createColorStateList(context, value.data);
            }

            // Reached for references such as color selector resources; a null result falls through
            // to the default.
            final ColorStateList stateList = a.getColorStateList(0);
            if (stateList != null) {
                return stateList;
            }

            // Otherwise, return the default value
            return defaultValue;
        }
        finally {
            a.recycle();
        }
    }

    @Nullable
    public static ColorStateList getColorStateList(@NonNull final Context context, @ColorRes int id){
        final TypedValue tv = new TypedValue();
        // Always resolve the TypedValue so that the `nightMode` qualifier is correctly applied for the resolved values
        //noinspection ConstantConditions
        context.getResources().getValue(id, tv, true);
        // If the resource is an RGB value, inflate it as a color state list
        if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return createColorStateList(context, tv.data);
        }
        // Values that are not color ints, such as selector resources, are loaded by the platform
        // with their own states.
        return context.getColorStateList(id);
    }

    @Nullable
    public static String getThemeStringAttr(@NonNull Resources.Theme theme, @AttrRes int attr) {
        final TypedValue outValue = new TypedValue();
        theme.resolveAttribute(attr, outValue, true);
        return (String) outValue.string;
    }

    @Nullable
    private static Drawable getDrawableAttrOr(Context context, @AttrRes int attr, Drawable def) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable d = a.getDrawable(0);
            // Returns the theme's drawable when found; when it is null, returns def if def is
            // non-null, and otherwise the null drawable.
            return d != null || def == null ? d : def;
        } finally {
            a.recycle();
        }
    }

    public static boolean getBooleanAttrOr(Context context, @AttrRes int attr, boolean def) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, def);
        } finally {
            a.recycle();
        }
    }
    /**
     * Set view background drawable.
     */
    public static void setViewBackground(final View target, final Drawable background) {
        target.setBackground(background);
    }

    public static <T> boolean containsElement(final T target, final T[] source) {
        // A null or empty array gives false without looping; otherwise the result is true at the
        // first element for which element.equals(target) holds.
        if (source == null || source.length == 0) {
            return false;
        }

        for (T element : source) {
            if (element.equals(target)) {
                return true;
            }
        }

        return false;
    }

    public static void setNightMode(@NightMode int nightMode) {
        switch (nightMode) {
            case MODE_SYSTEM:
                // On Android 10 (Q) and later the system setting is followed; earlier versions use
                // battery-saver based switching instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                break;
            case MODE_LIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case MODE_DARK:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
        }
    }

    /**
     * Encodes the enum as the int that getAlignmentAttr decodes: START 0, CENTER 1, END 2.
     */
    private static int toAlignmentValue(GravityAlign alignment) {
        switch (alignment) {
            case START:
                return 0;
            case CENTER:
                return 1;
            case END:
                return 2;
        }
        return 0;
    }

    public static GravityAlign getAlignmentAttr(Context context, int attr, GravityAlign defaultValue) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            GravityAlign gravityAlign;
            // The default enum is encoded so a missing attribute decodes back to it; a default of
            // END gives 2, which the switch turns back into END.
            int alignment = a.getInt(0, toAlignmentValue(defaultValue));
            switch (alignment) {
                case 1:
                    gravityAlign = GravityAlign.CENTER;
                    break;
                case 2:
                    gravityAlign = GravityAlign.END;
                    break;
                // Any stored value other than 1 or 2, including 0 and unknown ints, becomes START.
                default:
                    gravityAlign = GravityAlign.START;
            }

            return gravityAlign;
        } finally {
            a.recycle();
        }
    }
}
