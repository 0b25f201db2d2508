/*
 * Obtains an OAID string by driving the MdidSdkHelper class purely through reflection and reports
 * it to an OaIdSdk.OaIdCallback. getInstance must run first because it resolves
 * sManufacturerClass. isSupported then reads that class's sdk_date field and sets the static
 * unSupport flag that init checks. init calls JLibrary.InitEntry, wraps a dynamic proxy around
 * IIdentifierListener and calls InitSdk; the proxy's OnSupport method pulls the id from an
 * IdSupplier argument. All state is static, and mInitStarted makes init calls that overlap a
 * pending start answer null.
 */
package com.cyvalio.plug.util.oaid.core.loader;

import android.content.Context;
import android.util.Log;

import com.cyvalio.plug.util.oaid.OaIdSdk;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaIdSdk13Loader {
    /**
     * Single instance created by getInstance; creating it is what triggers the helper class
     * lookup, and it is never reset.
     */
    public static OaIdSdk13Loader stm = null;

    public static final String TAG = "OaIdSdk13";

    /**
     * Written by isSupported and by init's outer failure path; while true, init answers null at
     * once. It starts false, so init proceeds even if isSupported was never called.
     */
    public static boolean unSupport = false;

    /**
     * True from the moment init starts the SDK until OnSupport arrives or init's outer catch runs;
     * any init call in between gets null immediately.
     */
    public static boolean mInitStarted = false;

    /**
     * Left null when the helper class is absent, which isSupported reports as unsupported.
     */
    public static Class sManufacturerClass = null;

    public static boolean setInitStarted(boolean started) {
        mInitStarted = started;
        return started;
    }

    /**
     * Synchronized so the instance and the class lookup are made once; a lookup that fails on the
     * first call is not retried later.
     */
    public static synchronized OaIdSdk13Loader getInstance() {
        if (stm == null) {
            stm = new OaIdSdk13Loader();
            try {
                sManufacturerClass =
                        Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "OAIDSdk:isSupport oaid sdk not find");
            }
        }
        return stm;
    }

    /**
     * Builds a helper instance with its no-argument constructor and reads the private sdk_date
     * field from it. Only an exact match with the fixed string counts as supported; a different
     * value, null, or any reflection failure sets unSupport to true.
     */
    public static boolean isSupported() {
        try {
            if (sManufacturerClass != null) {
                String date = "";
                Field field = sManufacturerClass.getDeclaredField("sdk_date");
                Object obj = sManufacturerClass.newInstance();
                if (field != null) {
                    field.setAccessible(true);
                    date = (String) field.get(obj);
                }
                if (date != null && "2020011018".equals(date)) {
                    unSupport = false;
                } else {
                    unSupport = true;
                }
            } else {
                unSupport = true;
            }
        } catch (Throwable e) {
            Log.i(TAG, "OAIDSdk13:isSupport oaid sdk not find");
            unSupport = true;
        }
        return !unSupport;
    }

    /**
     * The callback can fire more than once: with null right away when InitSdk returns anything
     * other than 1008610, and later with the id when OnSupport delivers an IdSupplier.
     */
    public static void init(Context context, final OaIdSdk.OaIdCallback callback) {
        if (unSupport || context == null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        if (mInitStarted) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // Set before any SDK call, so an init issued while this one waits for OnSupport returns
        // null instead of starting the SDK again.
        mInitStarted = true;
        try {
            try {
                // InitEntry is called statically with the caller's context; a failure is only
                // printed and the InitSdk step still runs.
                Class jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
                Method initEntry = jLibrary.getMethod("InitEntry", new Class[] {Context.class});
                initEntry.invoke(null, new Object[] {context});
            } catch (Throwable e) {
                e.printStackTrace();
            }
            long initSdkTime = System.currentTimeMillis();
            // Stays 0 if any reflective step below throws, and 0 is not 1008610, so such failures
            // end in a null callback.
            int errCode = 0;
            try {
                Class cIdSupplier = Class.forName("com.bun.supplier.IdSupplier");
                // The listener interface is loaded through the same loader the proxy is defined
                // in, so Proxy.newProxyInstance can see it.
                final ClassLoader loader = OaIdSdk13Loader.class.getClassLoader();
                Class cIdentifierListener =
                        loader.loadClass("com.bun.supplier.IIdentifierListener");
                Object iIdentifierListener =
                        Proxy.newProxyInstance(
                                loader,
                                new Class[] {cIdentifierListener},
                                new InvocationHandler() {
                                    public int count = 0;

                                    @Override
                                    public Object invoke(Object proxy, Method method, Object[] args)
                                            throws Throwable {
                                        String ret = null;
                                        // Matched by the exact name OnSupport; receiving it clears
                                        // mInitStarted so a later init can start the SDK again.
                                        if (method.getName().equals("OnSupport")) {
                                            setInitStarted(false);
                                            method.setAccessible(true);
                                            method.getAnnotation(Override.class);
                                            if (args != null) {
                                                try {
                                                    if (args.length > 0) {
                                                        // Each argument that is an IdSupplier is asked for
                                                        // getOAID and reported, so two matching arguments
                                                        // mean two callbacks; errors are printed and ret
                                                        // keeps what was read so far.
                                                        for (Object object : args) {
                                                            if (cIdSupplier.isInstance(object)) {
                                                                Method getOaid =
                                                                        cIdSupplier.getMethod(
                                                                                "getOAID",
                                                                                new Class[] {});
                                                                ret = (String) getOaid.invoke(object);
                                                                if (callback != null) {
                                                                    callback.onResult(ret);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else if (method.getDeclaringClass() == Object.class) {
                                            String name = method.getName();
                                            if ("hashCode".equals(name)) {
                                                return System.identityHashCode(proxy);
                                            }
                                            if ("equals".equals(name)) {
                                                return args != null && args.length > 0 && proxy == args[0];
                                            }
                                            return proxy.getClass().getName() + "@"
                                                    + Integer.toHexString(System.identityHashCode(proxy));
                                        } else {
                                            // Counts other listener calls on this proxy; once
                                            // ++count reaches 10, the callback gets null.
                                            if (++count < 10) {
                                                return method.invoke(proxy, args);
                                            }
                                            if (callback != null) {
                                                callback.onResult(null);
                                            }
                                        }
                                        return ret;
                                    }
                                });
                Method initSdk =
                        sManufacturerClass.getMethod(
                                "InitSdk",
                                new Class[] {Context.class, boolean.class, cIdentifierListener});
                Object ret =
                        initSdk.invoke(
                                null,
                                new Object[] {
                                    context.getApplicationContext(), Boolean.TRUE, iIdentifierListener
                                });
                // Unboxed through Integer; a null or non-Integer result throws, is printed below,
                // and leaves errCode at 0.
                errCode = (int) ret;
            } catch (Throwable t) {
                t.printStackTrace();
            }
            Log.i(TAG, "OAIDSdk13:sdk init time=" + (System.currentTimeMillis() - initSdkTime)
                    + "--result=" + errCode);
            if (errCode != 1008610 && callback != null) {
                callback.onResult(null);
            }

        } catch (Throwable th) {
            // Reached only when code outside the inner try blocks throws, such as the callback
            // itself; the loader is then marked unsupported, its start flag reset, and the
            // callback told null.
            Log.i(TAG, "OAIDSdk13:oaid sdk not find ");
            unSupport = true;
            mInitStarted = false;
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }
}
