/*
 * Keeps one shared instance and a static context stored by onApplicationInit, which getResId uses
 * to resolve resource ids in the application package. Lifecycle callbacks log their name under
 * TAG, and onDestroy may also clear the context. The remaining callbacks do nothing, and
 * getClassLoader and getResources return null.
 */
package com.cyvalio.sdk.adapter.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.cyvalio.sdk.core.lifecycle.ActivityCallbacks;

public class ActivityAdapter implements ActivityCallbacks {
    public static String TAG = "mqaw_sdk_act";
    /**
     * Static, so it is shared by every caller of getResId and outlives any one activity; it holds
     * whatever onApplicationInit last passed.
     */
    private static Context context;
    private static ActivityAdapter instance = null;

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static ActivityAdapter getInstance() {
        if (instance == null) {
            instance = new ActivityAdapter();
        }
        return instance;

    }

    // Looks up a resource id by name and type in the application package
    public static int getResId(String name, String type) {
        // Works only after onApplicationInit. Otherwise context is null
        // and this throws NullPointerException. Returns 0 when no resource matches.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public ClassLoader getClassLoader() {
        // Returns null instead of a class loader, as getResources below returns null instead of
        // resources.
        return null;
    }

    @Override
    public Resources getResources() {
        return null;
    }

    /**
     * Starts nothing; the intent is dropped, as in startActivityForResult.
     */
    @Override
    public void startActivity(Intent intent) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
    }

    @Override
    public void onApplicationInit(Context context) {
        // The parameter shadows the static field, hence the class-qualified name; each call
        // replaces the earlier context.
        ActivityAdapter.context = context;
        Log.i(TAG, "onApplicationInit");

    }

    @Override
    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
        // Clears the shared context only when it is the activity being destroyed. getResId then
        // fails until onApplicationInit runs again.
        if (context == activity) {
            context = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
}
