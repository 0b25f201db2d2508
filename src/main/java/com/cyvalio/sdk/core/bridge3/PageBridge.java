/*
 * Declares the calls a host makes into this bridge: initialization with a completion callback,
 * pause and resume forwarding for an Activity, page opening with or without a callback, setting a
 * value for an ActionType, and reading a config value by key.
 */
package com.cyvalio.sdk.core.bridge3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.core.enums.ActionType;
import com.cyvalio.sdk.core.callback.InitCallback;

public interface PageBridge {
    void initWithCallback(Application application, String name, boolean flag, String extra, InitCallback initCallback);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void openPage(Activity activity, String name, boolean flag, String extra);

    void openPageWithCallback(Activity activity, String name, boolean flag, String extra, InitCallback initCallback);

    void setListener(ActionType actionType, String value);

    String getConfigValue(Context context, String key);
}
