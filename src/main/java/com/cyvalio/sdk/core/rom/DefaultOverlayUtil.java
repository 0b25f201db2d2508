/*
 * Checks and requests the draw-over-other-apps permission with the platform API alone;
 * Settings.canDrawOverlays exists from API 23.
 */
package com.cyvalio.sdk.core.rom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Overlay permission the platform way: Settings.canDrawOverlays, and the system page that
 * grants it to this package.
 */
public class DefaultOverlayUtil {

    public static boolean check(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void request(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        // Needed because the context may be an Application, which cannot start an activity without
        // a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
