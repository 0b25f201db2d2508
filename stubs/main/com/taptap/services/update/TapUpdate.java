package com.taptap.services.update;

import android.app.Activity;

/** Plain stand-in for TapTap's in-game update check (TapTap's store can't be had here): no update is ever found, so no page opens. */
public class TapUpdate {
    public static void init(Activity activity, String clientId, String clientToken) {
    }

    public static void updateGame(Activity activity, TapUpdateCallback callback) {
    }
}
