/*
 * Passes the overlay permission check and request straight through to DefaultOverlayUtil, so Miui
 * devices get exactly the default behaviour.
 */
package com.cyvalio.sdk.core.rom;

import android.content.Context;

/**
 * Overlay permission on Miui ROMs: current versions use the platform's permission and page.
 */
public class MiuiOverlayUtil {

    public static boolean check(Context context) {
        return DefaultOverlayUtil.check(context);
    }

    public static void request(Context context) {
        DefaultOverlayUtil.request(context);
    }
}
