/*
 * Gets the OAID from MdidSdkHelper through reflection, using the native msaoaidsec library and a
 * certificate read from the app's assets. getInstance loads the library and resolves the helper
 * class. isSupported compares the static SDK_VERSION_CODE with a minimum. init, an instance
 * method, first sets a global timeout and registers the certificate once per instance, then
 * follows the static unSupport and mInitStarted checks before building an IIdentifierListener
 * proxy and calling InitSdk. The id comes back through the proxy's onSupport method;
 * readPemFromAssets supplies the certificate text.
 */
package com.cyvalio.plug.util.oaid.core.loader;

import android.content.Context;
import android.util.Log;

import com.cyvalio.plug.util.oaid.OaIdSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaIdSdk26Loader {
    /**
     * Created once by getInstance; init's certInitialized state lives on this instance, so
     * repeated init calls on it share that state.
     */
    public static OaIdSdk26Loader stm = null;

    public static final String TAG = "OaIdSdk26";

    /**
     * Set by isSupported or by init's outer catch; init checks it only after the certificate step
     * has already run.
     */
    public static boolean unSupport = false;

    /**
     * Guards the InitSdk step: set before the call, cleared by onSupport or by the outer catch in
     * init.
     */
    public static boolean mInitStarted = false;

    /**
     * Stays null when the helper class is absent; init then skips the timeout and certificate
     * steps entirely.
     */
    public static Class sManufacturerClass = null;

    public static boolean setInitStarted(boolean started) {
        mInitStarted = started;
        return started;
    }

    /**
     * Library load and class lookup happen once under the class lock; a failed library load is
     * only warned about and the class lookup still runs.
     */
    public static synchronized OaIdSdk26Loader getInstance() {
        if (stm == null) {
            stm = new OaIdSdk26Loader();

            try {
                System.loadLibrary("msaoaidsec");
            } catch (Throwable e) {
                Log.w(TAG, "loadLibrary:  msaoaidsec failed");
            }

            try {
                Class ret =
                        Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                sManufacturerClass = ret;
            } catch (ClassNotFoundException e) {
                Log.i(TAG, "OaIdSdk26:isSupport oaid sdk not find");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return stm;
    }

    /**
     * Reads the static int SDK_VERSION_CODE with getInt(null), so no helper instance is created. A
     * missing field or any other error counts as unsupported.
     */
    public static boolean isSupported() {
        try {
            if (sManufacturerClass != null) {
                int date = 0;
                Field field = sManufacturerClass.getDeclaredField("SDK_VERSION_CODE");

                if (field != null) {
                    field.setAccessible(true);
                    date = (int) field.getInt(null);
                }
                // Numeric threshold: any code at or above 20210301 is supported, so 20210301
                // passes and 20210300 fails.
                if (date >= 20210301) {
                    unSupport = false;
                } else {
                    unSupport = true;
                }
            } else {
                unSupport = true;
            }
        } catch (Throwable e) {
            Log.i(TAG, "OAIDSdkHelper26:isSupport oaid sdk not find");
            unSupport = true;
        }
        return !unSupport;
    }

    /**
     * Becomes true once InitCert returns true; after that, later init calls on the same instance
     * skip reading and registering the certificate.
     */
    public boolean certInitialized = false;

    /**
     * Runs the timeout and certificate setup before the support and pending checks, so it happens
     * even when init then answers null. The callback may get null at once and the id later, as
     * with the other loaders.
     */
    public void init(Context context, final OaIdSdk.OaIdCallback callback) {

        try {
            if (sManufacturerClass != null) {
                try {
                    // The timeout is set on every init call with the value 5000L; if the method is
                    // absent, the error is printed and setup continues.
                    Method setGlobalTimeout = sManufacturerClass.getMethod("setGlobalTimeout", new Class[] {long.class});
                    if (setGlobalTimeout != null) {
                        setGlobalTimeout.invoke(null, 5000L);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    Class[] pms = {
                            Context.class, String.class
                    };
                    Method initCert = sManufacturerClass.getMethod("InitCert", pms);
                    // The asset name is the package name plus ".cert.pem"; a null context makes
                    // getPackageName throw here, which is printed before the null check below
                    // answers the callback.
                    if (initCert != null && !certInitialized) {
                        String cert = readPemFromAssets(context, context.getPackageName() + ".cert.pem");
                        // An empty string, which readPemFromAssets returns when the asset cannot
                        // be opened, skips InitCert and leaves certInitialized false.
                        if (cert != null && cert.length() > 0) {
                            Object ret = initCert.invoke(null, context, cert);
                            certInitialized = (boolean) ret;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // A failed certificate setup is only logged; init still goes on to the support
                // check and InitSdk.
                if (!certInitialized) {
                    Log.w(TAG, "getDeviceIds: cert init failed");
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // The certificate step above does not touch unSupport, so this check sees only what
        // isSupported or an earlier failure set.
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
        // Set before reflection so an overlapping init returns null until onSupport clears it.
        mInitStarted = true;

        try {

            long initSdkTime = System.currentTimeMillis();
            int errCode = 0;
            try {
                Class cIdSupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
                final ClassLoader loader = OaIdSdk26Loader.class.getClassLoader();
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
                                        // This SDK's result method is matched as onSupport with a
                                        // lower-case o; the pending flag is cleared before any id
                                        // is read.
                                        if (method.getName().equals("onSupport")) {
                                            setInitStarted(false);
                                            method.setAccessible(true);
                                            try {
                                                method.getAnnotation(Override.class);
                                                if (args != null) {
                                                    if (args.length > 0) {
                                                        for (Object object : args) {
                                                            // Each IdSupplier argument is queried with getOAID
                                                            // and reported, giving one callback per matching
                                                            // argument; reflection errors are printed.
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
                                                }
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        } else if (method.getDeclaringClass() == Object.class) {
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
                                            // Calls to other listener methods raise the counter;
                                            // at the tenth (++count equals 10) the callback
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
                // Unboxed through Integer; an exception anywhere in this try is dropped without
                // any output, leaving errCode at 0.
                errCode = (int) ret;
            } catch (Throwable t) {
            }
            Log.i(TAG, "OaIdSdk26:sdk init time=" + (System.currentTimeMillis() - initSdkTime)
                    + "--result=" + errCode);

            // Only result code 1008610 holds back the immediate null; otherwise the callback gets
            // null now, and onSupport may still deliver the id later.
            if (errCode != 1008610 && callback != null) {
                callback.onResult(null);
            }

        } catch (Throwable th) {
            // Reached when code outside the inner try throws, such as the callback; marks the
            // loader unsupported, clears the pending flag and reports null.
            Log.i(TAG, "OaIdSdk26:oaid sdk not find ");
            unSupport = true;
            mInitStarted = false;
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * Reads the named asset line by line as text; an IOException is logged and gives "", which
     * init treats as no certificate.
     */
    public static String readPemFromAssets(Context context, String f) {
        try {
            InputStream is = context.getAssets().open(f);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Line endings are normalized: an asset holding "A\r\nB" comes back as "A\nB\n",
                // with a newline after every line including the last.
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed");
        }
        return "";
    }
}
