/*
 * Static helpers that resolve resource ids by name in the context's own package. Each typed getter
 * fixes the resource type and returns 0 when nothing matches, as getIdentifier does, and throws
 * NullPointerException on a null context. getResId instead parses type and name from an R-style
 * path. getResourceDeclareStyleableIntArray reads a declare-styleable array from the generated
 * R$styleable class by reflection.
 */
package com.cyvalio.sdk.basecommon.common.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

public class ResUtil {
    public static int getAnimId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "anim", cx.getPackageName());
    }

    public static int getAnimatorId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "animator", cx.getPackageName());
    }

    public static int getAttrId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "attr", cx.getPackageName());
    }

    public static int getBoolId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "bool", cx.getPackageName());
    }

    public static int getColorId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "color", cx.getPackageName());
    }

    public static int getDimenId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "dimen", cx.getPackageName());
    }

    public static int getDrawableId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "drawable", cx.getPackageName());
    }

    public static int getId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "id", cx.getPackageName());
    }

    public static int getIntegerId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "integer", cx.getPackageName());
    }

    public static int getInterpolatorId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "interpolator", cx.getPackageName());
    }

    public static int getLayoutId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "layout", cx.getPackageName());
    }

    public static int getMipmapId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "mipmap", cx.getPackageName());
    }

    public static int getPluralsId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "plurals", cx.getPackageName());
    }

    // name has the form "R.type.name"
    public static int getResId(Context cx, String name) {
        if (cx == null) {
            // Only logs. A name of three or more parts still reaches the lookup below and throws
            // NullPointerException, while a shorter name returns 0.
            Log.e("mqaw", "context is null!!!!");
        }
        // Fewer than three dot-separated parts name no resource and give 0, as getIdentifier does.
        String[] names = name.split("\\.");
        if (names.length < 3) {
            return 0;
        }
        // For "R.drawable.icon" the type is "drawable" and the name "icon".
        String type = names[1];
        String shortName = names[2];
        if (names.length > 3) {
            // Keeps the dots after the type. For "R.style.Theme.Dialog", "Rstyle." has length 7,
            // plus 1 for the dot the concatenation dropped gives 8, and substring(8) is
            // "Theme.Dialog".
            shortName = name.substring((names[0] + names[1] + ".").length() + 1);
        }

        return cx.getResources().getIdentifier(shortName, type, cx.getPackageName());
    }

    public static final int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        try {
            // Looks in the class named after getPackageName, so the R class must live in that
            // package; otherwise the exception is caught and null returned.
            Field[] fields = Class.forName(context.getPackageName() + ".R$styleable").getFields();
            int count = fields.length;

            for (int j = 0; j < count; ++j) {
                Field f = fields[j];
                String fieldName = f.getName();
                if (fieldName.equals(name)) {
                    // Reads the static field. A name matching an int index field instead of an
                    // array fails this cast, which the catch turns into null.
                    return (int[]) f.get(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Reached when no field matches or anything above throws.
        return null;
    }

    public static int getStringId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "string", cx.getPackageName());
    }

    public static int getStyleId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "style", cx.getPackageName());
    }

    public static int getStyleableId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "styleable", cx.getPackageName());
    }

    public static int getXmlId(Context cx, String name) {
        return cx.getResources().getIdentifier(name, "xml", cx.getPackageName());
    }
}
