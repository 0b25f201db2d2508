package com.cyvalio.sdk.sub.app.updater;

import android.app.Activity;

import com.cyvalio.sdk.core.message2.AppUpdateInfo;

/**
 * STAND-IN for the app-updater plug-in that AppManagerBridge loads by reflection (a download and
 * install service, not rebuilt here). It downloads nothing: it keeps the last update it was asked
 * to offer.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    public static AppUpdateInfo lastOffered;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void update(Activity activity, AppUpdateInfo info) {
        lastOffered = info;
    }
}
