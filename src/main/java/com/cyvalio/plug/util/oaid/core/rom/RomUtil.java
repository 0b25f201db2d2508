/*
 * Detects which device vendor or custom system a phone runs. It compares the manufacturer and
 * brand strings passed in with fixed upper-case names, reads vendor-specific system properties and
 * checks for an installed package. Every property lookup goes through getSystemProperty, which
 * reaches the platform SystemProperties class by reflection. A failed lookup yields an empty
 * string, so the property check then counts as absent. Each method is static and keeps no state.
 */
package com.cyvalio.plug.util.oaid.core.rom;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.cyvalio.plug.util.oaid.core.text.StringUtil;

import java.lang.reflect.Method;

public class RomUtil {
    public static final String TAG = "RomUtil";

    /**
     * True when the system property holds any non-empty value; an unset property or a failed
     * lookup both give false.
     */
    public static boolean isSsui() {
        return StringUtil.isNotEmpty(getSystemProperty("ro.ssui.product", ""));
    }

    public static boolean isFreeme() {
        return StringUtil.isNotEmpty(getSystemProperty("ro.build.freeme.label", ""));
    }

    /**
     * Comparisons here and in the sibling checks use case-sensitive equals, so both arguments must
     * be non-null and already upper-case; a match on either argument, or on any listed alternative
     * name, is enough.
     */
    public static boolean isLenovo(String manufacturer, String brand) {
        if (manufacturer.equals("LENOVO") || brand.equals("LENOVO") ||
                brand.equals("ZUK") || manufacturer.equals("MOTOLORA") ||
                brand.equals("MOTOLORA")) {
            return true;
        }
        return false;
    }

    public static boolean isAsus(String manufacturer, String brand) {
        if (manufacturer.equals("ASUS") || brand.equals("ASUS")) {
            return true;
        }
        return false;
    }

    public static boolean isMeizu(String manufacturer, String brand) {
        // Unlike the other name checks, the display build string is compared ignoring case.
        if (manufacturer.equals("MEIZU") || brand.equals("MEIZU") ||
                Build.DISPLAY.equalsIgnoreCase("FLYME")) {
            return true;
        }
        return false;
    }

    /**
     * Counts the service as present only when the package lookup succeeds; a missing package
     * throws, and any exception gives false.
     */
    public static boolean hasCoolpadService(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isHuawei(String manufacturer, String brand) {
        return manufacturer.equals("HUAWEI") || brand.equals("HUAWEI")
                || StringUtil.isNotEmpty(getSystemProperty("ro.build.version.emui", ""));
    }

    public static boolean isXiaomi(String manufacturer, String brand) {
        return manufacturer.equals("XIAOMI") || brand.equals("XIAOMI") || brand.equals("REDMI")
                || StringUtil.isNotEmpty(getSystemProperty("ro.miui.ui.version.name", ""))
                || manufacturer.equals("BLACKSHARK") || brand.equals("BLACKSHARK");
    }

    public static boolean isNubia(String manufacturer, String brand) {
        if (manufacturer.equals("NUBIA") || brand.equals("NUBIA")) {
            return true;
        }
        return false;
    }

    public static boolean isOppo(String manufacturer, String brand) {
        if (manufacturer.equals("OPPO") || brand.equals("OPPO") || brand.equals("REALME")
                || StringUtil.isNotEmpty(getSystemProperty("ro.build.version.opporom", "")) ||
                manufacturer.equals("ONEPLUS") || brand.equals("ONEPLUS")) {
            return true;
        }
        return false;
    }

    public static boolean isSamsung(String manufacturer, String brand) {
        if (manufacturer.equals("SAMSUNG") || brand.equals("SAMSUNG")) {
            return true;
        }
        return false;
    }

    public static boolean isVivo(String manufacturer, String brand) {
        return manufacturer.equals("VIVO") || brand.equals("VIVO")
                || StringUtil.isNotEmpty(getSystemProperty("ro.vivo.version", ""));
    }

    public static boolean isPrize() {
        // Reads the manufacturer from a system property rather than from arguments, and compares
        // it ignoring case.
        String manufacturer = getSystemProperty("ro.odm.manufacturer", "");
        return manufacturer.equalsIgnoreCase("PRIZE");
    }

    @Deprecated
    public static boolean isZte(String manufacturer, String brand) {
        if (manufacturer.equals("ZTE") || brand.equals("ZTE")) {
            return true;
        }
        return false;
    }

    /**
     * Calls the static get(String, String) by reflection, with the Class object as receiver, which
     * a static call ignores. On any failure it logs a warning and returns an empty string rather
     * than defVal. A null result also becomes an empty string, so callers never receive null.
     */
    public static String getSystemProperty(String propName, String defVal) {
        String prop = null;
        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class[]{String.class, String.class});
            prop = (String) method.invoke(spClz, new Object[]{propName, defVal});
        } catch (Exception e) {
            Log.w(TAG, "System property invoke error: " + e);
        }
        return prop != null ? prop : "";
    }

    public static boolean isHonor(String manufacturer) {
        return manufacturer.equals("HONOR");
    }
}
