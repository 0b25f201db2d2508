package com.tapsdk.tapconnect;

import android.app.Activity;

/** Plain stand-in for TapTap's floating connect entry (TapTap's service can't be had here): it keeps whether the entry shows. */
public class TapConnect {
    private static boolean entryVisible;

    public static void init(Activity activity, String clientId, String clientToken, boolean visible) {
        entryVisible = visible;
    }

    public static void setEntryVisible(boolean visible) {
        entryVisible = visible;
    }
}
