/*
 * Bridges a cloud-game implementation class by reflection. The constructor loads the class and
 * keeps the object from its static getInstance. The four methods each look up a method by
 * signature and invoke it on that object. Application setup goes to onCreate, activity setup goes
 * to init, and outgoing messages go to sendMessage, while setMessageCallback hands a
 * MessageCallback over to the target. When the class is absent, each method returns at once and
 * does nothing.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.MessageCallback;

import java.lang.reflect.Method;

public class OgCloudGameBridge {

    private static OgCloudGameBridge instance = null;

    // 反射用
    private String implClassName = "com.cyvalio.sdk.sub.oggame.impl.OgCloudGameSdkImpl";
    private Class implClass = null;
    private Object impl = null;

    public OgCloudGameBridge() {
        try {
            implClass = Class.forName("com.cyvalio.sdk.sub.oggame.impl.OgCloudGameSdkImpl");
            Method method = implClass.getMethod("getInstance");
            impl = method.invoke(null);
        } catch (ClassNotFoundException e) {
            Log.e("mqaw_sdk", "class does.not.exist OgCloudGameSdkImpl ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the single bridge lazily under the class lock. The constructor catches its own
     * Exceptions, so a bridge is returned even when implClass stays null.
     */
    public static synchronized OgCloudGameBridge getInstance() {
        try {

            if (instance == null) {
                instance = new OgCloudGameBridge();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return instance;
    }


    /**
     * Forwards to onCreate(Application, String, InitCallback) on the implementation object. The
     * param string and callback are passed unchanged.
     */
    public void initApplication(Application app, String param, InitCallback callback) {
        // 反射
        try {
            if (null == implClass) {
                return;
            }

            Class<?>[] cs = new Class<?>[]{Application.class, String.class, InitCallback.class};
            Method method = implClass.getMethod("onCreate", cs);
            method.invoke(impl, app, param, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves init(Activity, String, InitCallback). It differs from initApplication only in
     * taking an Activity instead of an Application.
     */
    public void initSdk(Activity activity, String param, InitCallback callback) {
        // 反射
        try {
            if (null == implClass) {
                return;
            }

            Class<?>[] cs = new Class<?>[]{Activity.class, String.class, InitCallback.class};
            Method method = implClass.getMethod(new String("init"), cs);
            method.invoke(impl, activity, param, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(String param) {
        // 反射
        try {
            if (null == implClass) {
                return;
            }

            // Looks up sendMessage(String) on each call and passes the string through unchanged.
            Method method = implClass.getMethod("sendMessage", String.class);
            method.invoke(impl, param);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setMessageCallback(MessageCallback callback) {
        // 反射
        try {
            if (null == implClass) {
                return;
            }

            // Registers the callback on the implementation object by passing it to that object's
            // setMessageCallback method.
            Method method = implClass.getMethod("setMessageCallback", MessageCallback.class);
            method.invoke(impl, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
