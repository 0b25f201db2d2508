package com.sdk.base.api;

import android.content.Context;

/** Stand-in for the China Unicom SDK's tools; the stand-in caches no codes, so there is nothing to clear. */
public class ToolUtils {
    public static void clearCache(Context context) {
    }
}
