/*
 * Answers the Meizu question by handing the build's manufacturer and brand strings to RomUtil,
 * which makes the decision.
 */
package com.cyvalio.sdk.core.rom;

import android.os.Build;

import com.cyvalio.plug.util.oaid.core.rom.RomUtil;

/**
 * Tells which vendor ROM the device runs.
 */
public class RomDetector {

    public static boolean isMeizu() {
        return RomUtil.isMeizu(Build.MANUFACTURER, Build.BRAND);
    }
}
