/*
 * Loads a class by its fully qualified name and gets a shared object from that class's public
 * static no-argument getInstance. Each call method then forwards an app lifecycle, init, login,
 * event or channel-id request to that object. It finds the target method by name and exact
 * parameter types on every call. When the class is missing, loadedClass stays null and every call
 * method returns at once; callGetChannelId returns null. Lookup and invocation failures are
 * printed and swallowed, so no call method throws to its caller.
 */
package com.cyvalio.sdk.core.applog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.enums.ActionType;

// Calls an optional app-log implementation through reflection
public class AppLogProxy {
    /**
     * Set only when Class.forName succeeds; each call method checks it for null to decide whether
     * to forward anything.
     */
    private Class loadedClass = null;
    /**
     * Result of the static getInstance call. If that call failed it stays null, and invoking any
     * instance method on it throws inside the caller's try, where the exception is caught.
     */
    private Object instance = null;

    /**
     * Needs a fully qualified class name that declares a public static getInstance with no
     * parameters, because getMethod finds public methods only.
     */
    public AppLogProxy(String classPathName) {
        try {
            loadedClass = Class.forName(classPathName);
            Method method = loadedClass.getMethod("getInstance");
            this.instance = method.invoke(null);
        } catch (ClassNotFoundException ex) {
            // A missing class is expected when that channel's module is not packaged, so it is
            // only logged and every later call does nothing.
            Log.e("mqaw_sdk", "class does.not.exist  " + classPathName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callOnCreate(Application app, String oaid, boolean isDebug, String channelId,
                             InitCallback callback) {
        try {

            if (loadedClass == null) {
                return;
            }

            // getMethod matches parameter types exactly, so the target must declare primitive
            // boolean (not Boolean) and these five types in this order, or lookup throws
            // NoSuchMethodException and the call is skipped.
            Class<?>[] argsClass = new Class[]{Application.class, String.class, boolean.class, String.class, InitCallback.class};
            Method method = loadedClass.getMethod(new String("onCreate"), argsClass);
            method.invoke(instance, app, oaid, isDebug, channelId, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callOnResume(Activity activity) {
        try {

            if (loadedClass == null) {
                return;
            }

            Class<?>[] argsClass = new Class[]{Activity.class};
            Method method = loadedClass.getMethod(new String("onResume"), argsClass);
            method.invoke(instance, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callInit(Activity act, String oaid, boolean isDebug, String channelId, InitCallback callback) {
        try {

            if (loadedClass == null) {
                return;
            }

            Class<?>[] argsClass = new Class[]{Activity.class, String.class, boolean.class, String.class, InitCallback.class};
            Method method = loadedClass.getMethod(new String("init"), argsClass);
            method.invoke(instance, act, oaid, isDebug, channelId, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callShowLogin(Activity act, String oaid, boolean isDebug, String channelId) {
        try {

            if (loadedClass == null) {
                return;
            }

            Class<?>[] argsClass = new Class[]{Activity.class, String.class, boolean.class, String.class};
            Method method = loadedClass.getMethod(new String("showLogin"), argsClass);
            method.invoke(instance, act, oaid, isDebug, channelId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callSetEvent(ActionType actionType, String label) {
        try {

            if (loadedClass == null) {
                return;
            }

            Class<?>[] argsClass = new Class[]{ActionType.class, String.class};
            Method method = loadedClass.getMethod(new String("setEvent"), argsClass);
            method.invoke(instance, actionType, label);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callOnPause(Activity activity) {
        try {

            if (loadedClass == null) {
                return;
            }

            Class<?>[] argsClass = new Class[]{Activity.class};
            Method method = loadedClass.getMethod(new String("onPause"), argsClass);
            method.invoke(instance, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the target's String result. It returns null when the class is absent, when lookup or
     * invocation throws, or when the target returns null. A non-String result fails the cast, is
     * caught and also yields null.
     */
    public String callGetChannelId(Context act, String oaid) {

        try {
            if (loadedClass == null) {
                return null;
            }
            Class<?>[] argsClass = new Class[]{Context.class, String.class};
            Method method = loadedClass.getMethod(new String("getChannelId"), argsClass);
            return (String) method.invoke(instance, act, oaid);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;

        }
    }
}
