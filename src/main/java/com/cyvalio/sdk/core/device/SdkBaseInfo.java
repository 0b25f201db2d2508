/*
 * Static reader and writer for the "csdkbaseinfo" SharedPreferences file. Each named getter
 * delegates to getString or getInt with one short key, and putString writes a single key. The
 * class also fixes currentId once, at class load, from GlobalConfig.region. isTokenValid decides
 * validity from a stored marker or timestamp.
 */
package com.cyvalio.sdk.core.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.StorageKeys;
import com.cyvalio.sdk.core.util2.Logger;

public class SdkBaseInfo {
    private static final String PREFS_NAME = "csdkbaseinfo";

    public static boolean sdkFlag;
    public static int INLAND_ID;
    public static int OVERSEAS_ID;
    public static int currentId;
    public static int infoVersion;

    static {
        INLAND_ID = 41093;
        OVERSEAS_ID = 51009;
        currentId =
                GlobalConfig.region.equals(RegionType2.INLAND) ? INLAND_ID : OVERSEAS_ID;
        infoVersion = 0;
    }

    /**
     * Returns true when the value under StorageKeys.agreementKey is "1", or is a positive
     * millisecond timestamp less than 176400000 ms behind System.currentTimeMillis(). For example,
     * a value written 1000 ms ago passes, as does any future timestamp, since the difference is
     * then negative. A value of 0 or an empty value fails.
     */
    public static boolean isTokenValid(Context context) {
        boolean result = false;

        String str = getString(context, StorageKeys.agreementKey);

        if (!StringUtils.isEmpty(str)) {
            if (str.equals("1")) {
                result = true;
            } else {
                // A stored value that is neither "1" nor a decimal long makes Long.parseLong throw
                // NumberFormatException, and this method does not catch it.
                long value = Long.parseLong(str);
                if ((value > 0L) && (System.currentTimeMillis() - value < 176400000L)) {
                    result = true;
                }
            }
        }

        return result;
    }

    public static String getUserToken(Context context) {
        return getString(context, "e");
    }

    public static String getChannelId(Context context) {
        return getString(context, "f");
    }

    public static String getAppKey(Context context) {
        return getString(context, "d");
    }

    public static String getSignKey(Context context) {
        return getString(context, "s");
    }

    public static String getOrgId(Context context) {
        return getString(context, "o");
    }

    public static String getCountry(Context context) {
        return getString(context, "n");
    }

    public static String getMarket(Context context) {
        return getString(context, "m");
    }

    public static int getLoginType(Context context) {
        return getInt(context, "z");
    }

    public static int getAdType(Context context) {
        return getInt(context, "ad");
    }

    public static String getAppSecret(Context context) {
        return getString(context, "aa");
    }

    public static String getAppChannel(Context context) {
        return getString(context, "ab");
    }

    public static String getAppId(Context context) {
        return getString(context, "b");
    }

    public static String getSdkVersion(Context context) {
        return getString(context, "a");
    }

    public static String getPackageName(Context context) {
        return getString(context, "c");
    }

    public static String getGameId(Context context) {
        return getString(context, "x");
    }

    public static int getGameType(Context context) {
        return getInt(context, "y");
    }

    public static String getGameName(Context context) {
        return getString(context, "g");
    }

    /**
     * Returns "" both for a null context and for a missing key, so callers cannot tell those cases
     * apart.
     */
    public static String getString(Context context, String str) {
        String value = "";
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                value = sharedPreferences.getString(str, "");
            }
        }
        return value;
    }

    /**
     * Returns Integer.MIN_VALUE for a null context or a missing key; getLoginType, getAdType and
     * getGameType pass this marker on.
     */
    public static int getInt(Context context, String str) {
        int value = Integer.MIN_VALUE;
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                value = sharedPreferences.getInt(str, Integer.MIN_VALUE);
            }
        }
        return value;
    }

    /**
     * Does nothing when StringUtils.isEmpty rejects the key or when the context is null. commit
     * blocks until the single-key write is stored.
     */
    public static void putString(Context context, String key, String value) {
        if (!StringUtils.isEmpty(key)) {
            if (context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    Logger.logDefault("-------更新SDKBaseInfo-------");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(key, value);
                    editor.commit();
                }
            }
        }
    }
}
