/*
 * Adds an anim id lookup and a window set-up to JsonBodyEncoder's statics. Because UiUtils is a
 * subclass, every JsonBodyEncoder static can also be reached through UiUtils.
 */
package com.cyvalio.sdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

/**
 * JsonBodyEncoder's page helpers, with the anim lookup and the full-screen window set-up of the
 * carrier pages.
 */
public class UiUtils extends JsonBodyEncoder {

    /** 0 when name is null or no anim has that name. */
    public static int getAnimId(Context context, String name) {
        return name == null ? 0 : ResUtil.getAnimId(context, name);
    }

    /**
     * Lays the page out under a transparent status bar, so the top padding of OperatorConstants
     * keeps the content below it.
     */
    public static void setupWindow(Activity activity) {
        // The translucent flag must be cleared, and drawing of the system bar background enabled,
        // before setStatusBarColor takes effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN draws the content under the status bar while the bar stays visible.
        // LAYOUT_STABLE keeps the insets the same as system bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
