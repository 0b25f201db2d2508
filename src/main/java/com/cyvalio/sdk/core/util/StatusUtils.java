/*
 * Builds a bit mask from two device checks: whether an su binary is present and whether the build
 * fingerprint looks like an emulator.
 */
package com.cyvalio.sdk.core.util;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * 设备附加状态位：1 = 存在 su（已 root），2 = 模拟器
 */
public class StatusUtils {

    public static int getExtraStatus(Context context) {
        int status = 0;
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                status |= 1;
                // One su file sets bit 1, and the loop stops there because the remaining paths
                // could not change that bit.
                break;
            }
        }
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator")) {
            status |= 2;
        }
        // Both checks can hold at once, giving 3; neither holding gives 0.
        return status;
    }
}
