/*
 * Forwards game-SDK calls to an object of another class that is reached only by reflection:
 * lifecycle events, init, login, logout, exit, payment, role reporting and a float window.
 * getInstance must run first, because it loads that class and stores it, along with the object
 * from its static getInstance, in static fields that every other method reads. Each forwarding
 * method looks up the target method by name and parameter types on every call and then invokes it.
 * Reflective failures are caught and printed, so callers get null or no effect rather than an
 * exception.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cyvalio.sdk.basecommon.sub.entity.SubOrderInfo;
import com.cyvalio.sdk.basecommon.sub.entity.SubRoleInfo;
import com.cyvalio.sdk.core.callback.EventCallback;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.enums.ChannelType2;
import com.cyvalio.sdk.core.enums.PayTaskInfo;
import com.cyvalio.sdk.entity.RoleInfo;

import java.lang.reflect.Method;

public class CsiBridge {

    private static CsiBridge instance = null;

    //反射用
    private static Class targetClass = null;
    /**
     * Both this field and targetClass are static and are set only by the first getInstance call.
     * They stay null if loading the class or calling its getInstance failed.
     */
    private static Object target = null;

    private CsiBridge() {

    }

    /**
     * The target is resolved only once. After the first call instance is non-null, so a failed
     * lookup is not retried.
     */
    public static synchronized CsiBridge getInstance() {

        if (instance == null) {
            instance = new CsiBridge();

            try {
                targetClass = Class.forName("com.cyvalio.sdk.sub.Csi");
                Method method = targetClass.getMethod("getInstance");
                target = method.invoke(null);
            } catch (ClassNotFoundException e) {
                Log.e("mqaw_sdk", "class does.not.exist csi ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return instance;
    }


    public ChannelType2 getCst() {

        // This stays null if the lookup or the invoke fails. That includes the case where
        // targetClass is null, because getMethod then throws NullPointerException inside the try.
        ChannelType2 tag = null;

        //反射
        try {

            // An empty parameter array selects the no-argument cst method.
            Class<?>[] cs = new Class<?>[]{};
            Method method = targetClass.getMethod(new String("cst"), cs);
            tag = (ChannelType2) method.invoke(target);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tag;
    }


    /**
     * This follows the same pattern as getCst. If the target returns some type other than
     * PayTaskInfo, the cast throws ClassCastException, which is caught, and null is returned.
     */
    public PayTaskInfo getPt() {

        PayTaskInfo tag = null;

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{};
            Method method = targetClass.getMethod("pt", cs);
            tag = (PayTaskInfo) method.invoke(target);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return tag;
    }


    /**
     * Each method from here through onBackPressed passes the Activity to the target method of the
     * same name that takes a single Activity parameter.
     */
    public void onDestroy(Activity activity) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class};
            Method method = targetClass.getMethod(new String("onDestroy"), cs);
            method.invoke(target, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    public void onPause(Activity activity) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class};
            Method method = targetClass.getMethod(new String("onPause"), cs);
            method.invoke(target, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    public void onRestart(Activity activity) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class};
            Method method = targetClass.getMethod(new String("onRestart"), cs);
            method.invoke(target, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    public void onResume(Activity activity) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class};
            Method method = targetClass.getMethod(new String("onResume"), cs);
            method.invoke(target, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    public void onStop(Activity activity) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class};
            Method method = targetClass.getMethod(new String("onStop"), cs);
            method.invoke(target, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onStart(Activity activity) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class};
            Method method = targetClass.getMethod(new String("onStart"), cs);
            method.invoke(target, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onBackPressed(Activity activity) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class};
            Method method = targetClass.getMethod(new String("onBackPressed"), cs);
            method.invoke(target, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //
    //sdk
    //

    public void initApp(Application app) {

        //反射
        try {

            // This resolves a(Application, InitCallback) and always passes null for the callback
            // argument.
            Class<?>[] cs = new Class<?>[]{Application.class, InitCallback.class};
            Method method = targetClass.getMethod(new String("a"), cs);
            method.invoke(target, app, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Resolves d(Activity) on the target and passes the activity to it.
     */
    public void onExit(Activity activity) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class};
            Method method = targetClass.getMethod(new String("d"), cs);
            method.invoke(target, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike initApp, this resolves b and passes the caller's callback through to it.
     */
    public void init(Activity activity, InitCallback callback) {
        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class, InitCallback.class};
            Method method = targetClass.getMethod(new String("b"), cs);
            method.invoke(target, activity, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    /**
     * Hands the listener to the target's e(LoginListener2).
     */
    public void setLoginListener(LoginListener2 llsn) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{LoginListener2.class};
            Method method = targetClass.getMethod(new String("e"), cs);
            method.invoke(target, llsn);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    /**
     * Forwards to the target's c(Activity).
     */
    public void onLogout(Activity activity) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class};
            Method method = targetClass.getMethod(new String("c"), cs);
            method.invoke(target, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    /**
     * Hands the callback to the target's f(EventCallback).
     */
    public void setExitListener(EventCallback esn) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{EventCallback.class};
            Method method = targetClass.getMethod(new String("f"), cs);
            method.invoke(target, esn);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    public void pay(
            Activity activity,
            String payid,
            String payname,
            SubOrderInfo oi,
            SubRoleInfo ri,
            String productName,
            String productDesc,
            String othinfo,
            PayCallback callback) {

        //反射
        try {

            // These nine types must match the target's g signature in the same order as the objs
            // array below. Otherwise getMethod throws NoSuchMethodException and the payment call
            // is silently skipped.
            Class<?>[] cs = new Class<?>[]{
                    Activity.class,
                    String.class,
                    String.class,
                    SubOrderInfo.class,
                    SubRoleInfo.class,
                    String.class,
                    String.class,
                    String.class,
                    PayCallback.class
            };
            Method method = targetClass.getMethod(new String("g"), cs);
            Object[] objs = new Object[]{
                    activity,
                    payid,
                    payname,
                    oi,
                    ri,
                    productName,
                    productDesc,
                    othinfo,
                    callback,
            };
            // The Object[] is used directly as invoke's varargs array, so each element becomes one
            // argument, in order.
            method.invoke(target, objs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    public void submitRoleInfo(Activity activity, RoleInfo roleInfo,String otherInfo) {
        
        // RoleInfo is copied field by field into the SubRoleInfo type that h accepts. This copy
        // sits outside the try, so a null roleInfo throws NullPointerException to the caller.
        SubRoleInfo subRoleInfo = new SubRoleInfo();
        subRoleInfo.setGameRoleID(roleInfo.getGameRoleID());
        subRoleInfo.setGameRoleName(roleInfo.getGameRoleName());
        subRoleInfo.setServerID(roleInfo.getServerID());
        subRoleInfo.setServerName(roleInfo.getServerName());
        subRoleInfo.setGameRoleLevel(roleInfo.getGameRoleLevel());
        subRoleInfo.setVipLevel(roleInfo.getVipLevel());

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class, SubRoleInfo.class, String.class};
            Method method = targetClass.getMethod(new String("h"), cs);
            Object[] objs = new Object[]{
                    activity,
                    subRoleInfo,
                    otherInfo,
            };
            method.invoke(target, objs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards to the target's i(Activity).
     */
    public void showFloatWindow(Activity activity) {

        //反射
        try {

            Class<?>[] cs = new Class<?>[]{Activity.class};
            Method method = targetClass.getMethod(new String("i"), cs);
            method.invoke(target, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
