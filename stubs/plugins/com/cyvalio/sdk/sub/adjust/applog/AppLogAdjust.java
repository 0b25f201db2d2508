package com.cyvalio.sdk.sub.adjust.applog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.enums.ActionType;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the Adjust attribution plug-in that AppLogProxy loads by reflection when the host's
 * manifest gives adjust_appid (the attribution service can't be had here). It sends nothing: it
 * notes each call by the name AppLogProxy looks up, and answers init at once.
 */
public class AppLogAdjust {
    private static final AppLogAdjust INSTANCE = new AppLogAdjust();
    public static final List<String> calls = new ArrayList<>();

    public static AppLogAdjust getInstance() {
        return INSTANCE;
    }

    private static synchronized void note(String call) {
        calls.add(call);
    }

    public void onCreate(Application app, String appId, boolean isDebug, String config, InitCallback callback) {
        note("onCreate");
    }

    public void init(Activity activity, String appId, boolean isDebug, String config, InitCallback callback) {
        note("init");
        if (callback != null) {
            callback.onSuccess("");
        }
    }

    public void showLogin(Activity activity, String appId, boolean isDebug, String config) {
        note("showLogin");
    }

    public void setEvent(ActionType actionType, String label) {
        note("setEvent:" + actionType);
    }

    public void onResume(Activity activity) {
        note("onResume");
    }

    public void onPause(Activity activity) {
        note("onPause");
    }

    public String getChannelId(Context context, String oaid) {
        return "";
    }
}
