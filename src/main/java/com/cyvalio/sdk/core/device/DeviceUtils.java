/*
 * Reads device identifiers: getDeviceId turns a missing value or any exception into "", and
 * getImei returns what ImsiUtil gives, adding no fallback of its own.
 */
package com.cyvalio.sdk.core.device;

import android.content.Context;
import android.provider.Settings;

import com.cyvalio.sdk.common.utils.ImsiUtil;

/**
 * 设备标识，取不到时返回空字符串（不返回 null）
 */
public class DeviceUtils {

    /** ANDROID_ID */
    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        return ImsiUtil.getImei(context);
    }
}
