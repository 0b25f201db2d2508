/*
 * Joins seven Build fields with no separator and hashes the result with AppInfoUtils.md5Hex, so
 * devices of the same model and build give the same value.
 */
package com.cyvalio.sdk.core.util;

import android.content.Context;
import android.os.Build;

/**
 * 由设备的硬件信息得出的标识（MD5），不需要任何权限
 */
public class UniqueIdUtils {

    public static String getUniqueInfo(Context context) {
        return AppInfoUtils.md5Hex(Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT);
    }
}
