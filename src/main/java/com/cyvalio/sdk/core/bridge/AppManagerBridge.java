/*
 * Calls an updater class through reflection, so nothing here depends on that class at compile time
 * and its absence only writes a log line. The constructor loads the class once and keeps both the
 * class and the object returned by its static getInstance. updateApp then looks up
 * update(Activity, AppUpdateInfo) on each call and invokes it on that stored object.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.util.Log;

import com.cyvalio.sdk.core.message2.AppUpdateInfo;

import java.lang.reflect.Method;

public class AppManagerBridge {
    private static AppManagerBridge instance = null;

    // 反射用
    private String className = "com.cyvalio.sdk.sub.app.updater.AppManager";
    private Class targetClass = null;
    private Object target = null;

    public AppManagerBridge() {
        try {
            targetClass = Class.forName("com.cyvalio.sdk.sub.app.updater.AppManager");
            Method method = targetClass.getMethod("getInstance");
            target = method.invoke(null);
        } catch (ClassNotFoundException e) {
            Log.e("mqaw_sdk", "class does.not.exist aud ");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the single bridge lazily under the class lock. The constructor catches every
     * Exception itself, so a bridge object is returned even when the updater class could not be
     * loaded.
     */
    public static synchronized AppManagerBridge getInstance() {
        try {
            if (instance == null) {
                instance = new AppManagerBridge();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    public void updateApp(Activity activity, AppUpdateInfo ai) {
        // 反射
        try {
            // targetClass stays null when Class.forName failed in the constructor, and in that
            // case the update call is skipped.
            if (null == targetClass) {
                return;
            }

            Class<?>[] cs = new Class<?>[]{Activity.class, AppUpdateInfo.class};
            Method method = targetClass.getMethod(new String("update"), cs);
            method.invoke(target, activity, ai);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
