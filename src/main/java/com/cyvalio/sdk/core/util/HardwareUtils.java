/*
 * Returns device facts as strings: the board's hardware name, total RAM and data-partition size in
 * bytes, and the preferred ABI with the core count. The memory and storage readers turn any
 * failure, including a null service, into null.
 */
package com.cyvalio.sdk.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;

/**
 * 设备硬件信息：硬件名、内存、存储与 CPU
 */
public class HardwareUtils {

    public static String getHardwareInfo() {
        return Build.HARDWARE;
    }

    /** 总内存（字节），取不到时返回 null */
    public static String getMemoryInfo(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return String.valueOf(info.totalMem);
        } catch (Exception e) {
            return null;
        }
    }

    /** 内部存储总量（字节），取不到时返回 null */
    public static String getStorageInfo(Context context) {
        try {
            // StatFs on the files directory measures the whole partition that holds app data, not
            // the space this app uses.
            StatFs statFs = new StatFs(context.getFilesDir().getAbsolutePath());
            return String.valueOf(statFs.getTotalBytes());
        } catch (Exception e) {
            return null;
        }
    }

    /** CPU 架构与核数，如 "arm64-v8a_8" */
    public static String getCpuInfo(Context context) {
        // The first supported ABI is the preferred one. A missing or empty list gives an empty
        // prefix, so 8 cores read as "_8".
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        // availableProcessors may change while the app runs, so the count holds only for this
        // call.
        return abi + "_" + Runtime.getRuntime().availableProcessors();
    }
}
