/*
 * Gets the OAID through MdidSdkHelper by reflection, for an SDK whose listener and supplier types
 * live in the com.bun.miitmdid.interfaces package. The call order is getInstance (class lookup),
 * then isSupported (checks the helper's sdk_date string against a fixed value), then init. init
 * takes no JLibrary entry step; it builds an IIdentifierListener proxy and calls InitSdk. The id
 * arrives through the proxy's OnSupport method. The static unSupport and mInitStarted flags are
 * shared by all callers and decide whether init may start.
 */
package com.cyvalio.plug.util.oaid.core.loader;

import android.content.Context;
import android.util.Log;

import com.cyvalio.plug.util.oaid.OaIdSdk;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaIdSdk25Loader {
    public static final String TAG = "OaIdSdk25";

    /**
     * Created on the first getInstance call only; its existence marks that the class lookup has
     * been tried.
     */
    public static OaIdSdk25Loader stm = null;

    /**
     * True turns every later init into an immediate null answer; it starts false, so isSupported
     * must run first for the check to mean anything.
     */
    public static boolean unSupport = false;

    /**
     * Blocks a second SDK start until the listener's OnSupport fires or the outer catch in init
     * resets it.
     */
    public static boolean mInitStarted = false;

    /**
     * Null when the helper class is missing; init's reflective calls on it then fail inside the
     * inner try, leaving the result code at 0.
     */
    public static Class sManufacturerClass = null;

    public static boolean setInitStarted(boolean started) {
        mInitStarted = started;
        return started;
    }

    /**
     * The class lookup runs once under the class lock; a missing class is logged, and other errors
     * are printed, without throwing to the caller.
     */
    public static synchronized OaIdSdk25Loader getInstance() {
        if (stm == null) {
            stm = new OaIdSdk25Loader();

            try {
                Class ret =
                        Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                sManufacturerClass = ret;
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "OAIDSdkHelper26:isSupport oaid sdk not find");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return stm;
    }

    /**
     * Reads sdk_date from a fresh helper instance made with the no-argument constructor. Any
     * exception, including a missing field or constructor, is logged and treated as unsupported.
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
                // Supported only for an exact string match; a helper reporting any other date
                // string, or null, sets unSupport to true.
                if (date != null && "20200702".equals(date)) {
                    unSupport = false;
                } else {
                    unSupport = true;
                }
            } else {
                unSupport = true;
            }
        } catch (Throwable e) {
            Log.i(TAG, "OAIDSdkHelper25:isSupport oaid sdk not find");
            unSupport = true;
        }
        return !unSupport;
    }

    /**
     * Answers null at once when unsupported, when context is null, or while a start is pending.
     * Otherwise the callback may first get null, if InitSdk does not return 1008610, and later the
     * id from OnSupport.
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
        // Raised before reflection starts so that a concurrent init sees a pending start.
        mInitStarted = true;

        try {

            long initSdkTime = System.currentTimeMillis();
            // Left at 0 whenever lookup, proxy creation or InitSdk throws, which leads to the null
            // callback after the log line.
            int errCode = 0;
            try {
                Class cIdSupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                // Using this class's loader for both the interface and the proxy keeps them in one
                // loader, as Proxy.newProxyInstance requires.
                final ClassLoader loader = OaIdSdk25Loader.class.getClassLoader();
                Class cIdentifierListener =
                        loader.loadClass("com.bun.miitmdid.interfaces.IIdentifierListener");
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
                                        // The SDK's result method is matched by the exact name
                                        // OnSupport and clears the pending flag before any id is
                                        // read.
                                        if (method.getName().equals("OnSupport")) {
                                            setInitStarted(false);
                                            method.setAccessible(true);
                                            method.getAnnotation(Override.class);
                                            if (args != null) {
                                                try {
                                                    if (args.length > 0) {
                                                        // Every IdSupplier argument is read with getOAID and
                                                        // passed on, so the callback fires once per matching
                                                        // argument; reflection errors are printed and do not
                                                        // reach the SDK.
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
                                            // equals and hashCode use proxy identity, and any
                                            // other Object method returns class name plus hex
                                            // identity hash.
                                            if ("equals".equals(method.getName())) {
                                                return args != null && args.length > 0
                                                        && proxy == args[0];
                                            }
                                            if ("hashCode".equals(method.getName())) {
                                                return System.identityHashCode(proxy);
                                            }
                                            return proxy.getClass().getName() + "@"
                                                    + Integer.toHexString(System.identityHashCode(proxy));
                                        } else {
                                            // After nine calls to other listener methods on this
                                            // proxy the counter reaches 10 and the callback
                                            // receives null.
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
                // Unboxing through Integer throws on a null or non-Integer result; the catch
                // prints it and errCode stays 0.
                errCode = (int) ret;
            } catch (Throwable t) {
                t.printStackTrace();
            }
            Log.i(TAG, "OAIDSdkHelper26:sdk init time=" + (System.currentTimeMillis() - initSdkTime)
                    + "--result=" + errCode);

            // 1008610 is the only result that holds back the immediate null; with any other code,
            // including 0, OnSupport may still deliver the id afterwards.
            if (errCode != 1008610 && callback != null) {
                callback.onResult(null);
            }

        } catch (Throwable th) {
            // Only failures outside the inner try reach here, for example an exception from the
            // callback; this marks the loader unsupported, clears the start flag and reports null.
            Log.i(TAG, "OAIDSdkHelper26:oaid sdk not find ");
            unSupport = true;
            mInitStarted = false;
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }
}
