package com.tapsdk.moment;

import android.app.Activity;

/** Plain stand-in for TapTap's moments page (the TapTap community can't be had here): it opens nothing. */
public class TapMoment {
    public static final int ORIENTATION_PORTRAIT = 1;

    public static void init(Activity activity, String clientId) {
    }

    public static void open(int orientation) {
    }
}
