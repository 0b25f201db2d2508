/*
 * Forwards SDK calls to an optional ad plug-in through reflection, so the core runs whether or not
 * that plug-in is packaged. getInstance must run first. It resolves the plug-in class and its
 * singleton once and stores both in static fields that every other method reads. Each forwarding
 * method looks up one target method by name and exact parameter types on every call, then invokes
 * it on the stored singleton. Any reflection failure is printed and swallowed, so callers never
 * see an exception and get no signal that the call was skipped.
 */
package com.cyvalio.sdk.core.bridge2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.cyvalio.sdk.core.util.AppInfoUtils;

/**
 * Reflection bridge to the optional class com.cyvalio.sdk.adplug.Ad. When that class cannot be
 * loaded, every method below does nothing and getChannel returns null.
 */
public class AdBridge {
    /**
     * Null when the plug-in class could not be loaded; each forwarding method checks it first and
     * returns without doing anything.
     */
    private static Class adClass;
    /**
     * The plug-in's own singleton and the receiver of every invoke. It stays null if the class
     * loaded but its static getInstance failed; instance calls then throw NullPointerException
     * inside invoke, which the surrounding catch absorbs.
     */
    private static Object adInstance;
    private static AdBridge INSTANCE;

    /**
     * Private, so the only way to get an instance is getInstance, which guarantees the static
     * reflection state is resolved before any forwarding method can run.
     */
    private AdBridge() {
    }

    /**
     * Synchronized so concurrent first calls create one instance and resolve the plug-in once. The
     * lookup happens only on the first call; if it fails, later calls return the same instance
     * without retrying, so the plug-in stays disabled for the life of the process.
     */
    public static synchronized AdBridge getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdBridge();
            try {
                adClass = Class.forName("com.cyvalio.sdk.adplug.Ad");
                // Invoked with a null receiver, so the target must be a static no-argument method;
                // its return value becomes the receiver for all later calls.
                adInstance = adClass.getMethod("getInstance").invoke(null);
            } catch (ClassNotFoundException e) {
                // A missing class is the expected case when the plug-in is not bundled, so it is
                // logged with a short message rather than a stack trace.
                Log.e("mqaw_sdk", "class does.not.exist ad ");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return INSTANCE;
    }

    public void initAd(Application application, String appId, boolean is3PARTMode) {
        if (adClass == null) {
            return;
        }
        try {
            // getMethod matches exact parameter types, so boolean.class must equal the plug-in's
            // declared primitive type; a signature with boxed Boolean would not match, and the
            // resulting NoSuchMethodException is printed by the catch.
            adClass.getMethod(new String("a"), Application.class, String.class, boolean.class).invoke(adInstance, application, appId, is3PARTMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAd(Activity activity, String adId, boolean isSwitch) {
        if (adClass == null) {
            return;
        }
        try {
            adClass.getMethod(new String("b"), Activity.class, String.class, boolean.class).invoke(adInstance, activity, adId, isSwitch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(String key, String value) {
        if (adClass == null) {
            return;
        }
        try {
            adClass.getMethod(
                    new String("e"), String.class, String.class).invoke(adInstance, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleBanner(Activity activity, boolean isSwitch) {
        if (adClass == null) {
            return;
        }
        try {
            // The activity's package name, trimmed, fills the String argument; a null activity
            // throws here and the call is skipped through the catch.
            String pkg = activity.getPackageName().trim();
            adClass.getMethod(new String("c"), Activity.class, String.class, boolean.class).invoke(adInstance, activity, pkg, isSwitch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeAd(Activity activity) {
        try {
            if (adClass == null) {
                return;
            }
            adClass.getMethod(
                    new String("i"), Activity.class).invoke(adInstance, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logEvent(String eventId, String eventValue) {
        if (adClass == null) {
            return;
        }
        try {
            adClass.getMethod(new String("d"), String.class, String.class).invoke(adInstance, eventId, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserInfo(
            String uid, String roleId, String roleName, String serverId, String serverName,
            String vipLv, String balance, String extra) {
        if (adClass == null) {
            return;
        }
        try {
            adClass.getMethod(new String("f"), String.class, String.class, String.class, String.class,
                    String.class, String.class, String.class, String.class)
                    .invoke(adInstance, uid, roleId, roleName, serverId, serverName, vipLv, balance, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitOrder(String orderId, String productName, String productId, String userId,
                            String callbackInfo, String payChannel, String extra, int orderStatus,
                            double orderAmount, int paymentType) {
        if (adClass == null) {
            return;
        }
        try {
            // Argument order must follow the plug-in's signature exactly: seven Strings, then int
            // status, double amount and int payment type; invoke autoboxes the values and unboxes
            // them to match int.class and double.class.
            adClass.getMethod(new String("g"),
                    String.class, String.class, String.class, String.class, String.class,
                    String.class, String.class, int.class, double.class, int.class)
                    .invoke(adInstance, orderId, productName, productId, userId, callbackInfo,
                            payChannel, extra, orderStatus, orderAmount, paymentType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroyAd() {
        try {
            if (adClass == null) {
                return;
            }
            // Zero-argument lookup, so the plug-in method must take no parameters.
            adClass.getMethod(new String("h")).invoke(adInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onResume(Activity activity) {
        try {
            if (adClass == null) {
                return;
            }
            adClass.getMethod(new String("j"), Activity.class).invoke(adInstance, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportUser(String roleName, String roleId, String serverId, String key, String value) {
        try {
            if (adClass == null) {
                return;
            }
            adClass.getMethod(new String("k"),String.class, String.class, String.class, String.class, String.class).invoke(adInstance, roleName, roleId, serverId, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public String getChannel(Context context) {
        try {
            if (adClass == null) {
                return null;
            }
            // The result is cast to String; a non-String return throws ClassCastException, which
            // like every other failure ends in the catch and yields null, so callers must treat
            // null as "channel unknown".
            return (String) adClass.getMethod(new String("l"), Context.class).invoke(adInstance, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
