/*
 * Contract an adapter implements to follow its host: onApplicationInit for the Application start,
 * then each Activity lifecycle step, activity results, permission answers, new intents, window
 * focus and configuration changes. It also supplies the host's ClassLoader and Resources and can
 * start activities.
 */
package com.cyvalio.sdk.core.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Host lifecycle hooks an adapter receives: the Application's start and each Activity callback.
 */
public interface ActivityCallbacks {

    void onConfigurationChanged(Configuration newConfig);

    ClassLoader getClassLoader();

    Resources getResources();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    /**
     * Unlike onNewIntent and onRequestPermissionsResult, this hook also names the activity
     * concerned.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onApplicationInit(Context context);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onWindowFocusChanged(boolean hasFocus);
}
