/*
 * Forwards identifier setup calls to a class reached by reflection. getInstance must run first,
 * because it loads the class and stores it, together with the object from its static getInstance,
 * in static fields. initialize and attachApplication both read those fields and return early when
 * the class was not found.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cyvalio.sdk.core.callback.OaIdListener;

import java.lang.reflect.Method;

public class OaIdBridge {
    // 反射
    private static Class targetClass = null;
    private static OaIdBridge instance = null;
    private static Object target = null;

    private OaIdListener listener;


    private OaIdBridge() {

    }


    /**
     * The target is resolved only on the first call. A failed lookup leaves targetClass null for
     * the life of the process.
     */
    public static synchronized OaIdBridge getInstance() {

        if (instance == null) {
            instance = new OaIdBridge();

            try {

                targetClass = Class.forName("com.cyvalio.sdk.sub.OaId");
                Method method = targetClass.getMethod("getInstance");
                target = method.invoke(null);

            } catch (ClassNotFoundException e) {
                Log.e("mqaw_sdk", "class does.not.exist oaid ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    public void initialize(Activity context, OaIdListener listener) {
        // The listener is stored even when targetClass is null and the method returns without
        // calling the target.
        this.listener = listener;

        // 反射
        try {
            if (null == targetClass) {
                return;
            }

            Class<?>[] cs = new Class<?>[]{Activity.class, OaIdListener.class};
            Method method = targetClass.getMethod(new String("init"), cs);
            Object[] objs = new Object[]{context, listener};
            // The Object[] becomes invoke's varargs, so context and listener arrive as two
            // separate arguments.
            method.invoke(target, objs);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Forwards the Application to the target's onCreate(Application).
     */
    public void attachApplication(Application application) {

        // 反射
        try {
            if (null == targetClass) {
                return;
            }

            Class<?>[] cs = new Class<?>[]{Application.class};
            Method method = targetClass.getMethod(new String("onCreate"), cs);
            method.invoke(target, application);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
