/*
 * Reaches a download manager class by reflection and exposes its download, pause, install, state
 * and receiver operations. The first getInstance call builds the bridge with the given Activity,
 * and the constructor passes that Activity to the target's static getInstance(Activity). Every
 * method returns early with its default value when the class was not found. String-returning
 * methods convert the target's result with toString and return null when the target returns null
 * or the call fails.
 */
package com.cyvalio.sdk.core.bridge;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class DownloadManagerBridge {

    private static DownloadManagerBridge instance = null;

    //反射用
    private String className = "com.cyvalio.sdk.sub.gamebox.DownloadManager";
    /**
     * targetClass and target are set only by the constructor. A null targetClass means the class
     * could not be loaded.
     */
    private Class targetClass = null;
    private Object target = null;

    public DownloadManagerBridge(Activity activity) {
        try {
            targetClass = Class.forName("com.cyvalio.sdk.sub.gamebox.DownloadManager");
            Method method = targetClass.getMethod("getInstance", Activity.class);
            target = method.invoke(null, activity);
        } catch (ClassNotFoundException e) {
            Log.e("mqaw_sdk", "class does.not.exist DownloadManager ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The activity is used only on the first call. Later calls return the existing bridge whatever
     * Activity they pass.
     */
    public static synchronized DownloadManagerBridge getInstance(Activity activity) {
        try {
            if (instance == null) {
                instance = new DownloadManagerBridge(activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return instance;
    }


    public boolean isSupported(Activity activity) {
        boolean ret = false;

        // 反射
        try {
            if (null == targetClass) {
                return ret;
            }
            Method method = targetClass.getMethod("isSupport", Activity.class);
            Object obj = method.invoke(target, activity);
            // This is an unboxing cast, so a null or non-Boolean result throws inside the try. The
            // empty catch then leaves ret false without printing anything.
            ret = (boolean) obj;

        } catch (Exception e) {
        }

        return ret;
    }

    public void unregisterReceiver() {
        // 反射
        try {
            if (null == targetClass) {
                return;
            }
            // Looks up the target's no-argument method by exactly this name, as also happens in
            // registerReceiver.
            Method m = targetClass.getMethod("unRegitReciver");
            m.invoke(target);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void registerReceiver() {

        // 反射
        try {
            if (null == targetClass) {
                return;
            }
            Method m = targetClass.getMethod("registReciver");
            m.invoke(target);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initWebView(WebView mWebView) {

        // 反射
        try {
            if (null == targetClass) {
                return;
            }
            Method method = targetClass.getMethod("init", WebView.class);
            method.invoke(target, mWebView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String startAppTask(Activity activity) {

        // From here down, ret stays null in three cases: the class is missing, the call throws, or
        // the target returns null.
        String ret = null;
        // 反射
        try {
            if (null == targetClass) {
                return ret;
            }

            Method method = targetClass.getMethod("startAppTask", Activity.class);
            Object obj = method.invoke(target, activity);
            if (null != obj) {
                ret = obj.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    public String pauseDownload(Activity activity,
                                String url,
                                String fileName,
                                String filePath,
                                String otherInfo) {

        String ret = null;
        // 反射
        try {
            if (null == targetClass) {
                return ret;
            }

            // The five parameter types must match the target's pauseDownload signature exactly.
            // Otherwise getMethod throws and null is returned.
            Method method = targetClass.getMethod("pauseDownload",
                    Activity.class,
                    String.class,
                    String.class,
                    String.class,
                    String.class);
            Object obj = method.invoke(target, activity, url, fileName, filePath, otherInfo);
            if (null != obj) {
                ret = obj.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public String download(Activity activity,
                           String url,
                           String fileName,
                           String filePath,
                           String otherInfo) {

        String ret = null;
        // 反射
        try {
            if (null == targetClass) {
                return ret;
            }

            // This uses the same five-parameter shape as pauseDownload, and the arguments are
            // forwarded unchanged.
            Method method = targetClass.getMethod("download",
                    Activity.class,
                    String.class,
                    String.class,
                    String.class,
                    String.class);
            Object obj = method.invoke(target, activity, url, fileName, filePath, otherInfo);
            if (null != obj) {
                ret = obj.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public String getAppDownloadStates(String param) {
        String ret = null;
        // 反射
        try {
            if (null == targetClass) {
                return ret;
            }

            // The single String parameter is passed through as is, and the result is converted
            // with toString.
            Method method = targetClass.getMethod("getAppDownloadStates", String.class);
            Object obj = method.invoke(target, param);
            if (null != obj) {
                ret = obj.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    public String installPack(Activity activity,
                              String pname,
                              String fullPath) {

        String ret = null;
        // 反射
        try {
            if (null == targetClass) {
                return ret;
            }

            // This resolves installPack(Activity, String, String) and passes the package name and
            // full path in that order.
            Method method = targetClass.getMethod("installPack",
                    Activity.class,
                    String.class,
                    String.class);
            Object obj = method.invoke(target, activity, pname, fullPath);
            if (null != obj) {
                ret = obj.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    public String getRunningDownTask() {

        String ret = null;
        // 反射
        try {
            if (null == targetClass) {
                return ret;
            }

            // A no-argument lookup: the target method name is spelled exactly as the target
            // declares it.
            Method method = targetClass.getMethod("getRuningDownTask");
            Object obj = method.invoke(target);
            if (null != obj) {
                ret = obj.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    public String deleteThreadById(String threadInfo) {

        String ret = null;
        // 反射
        try {
            if (null == targetClass) {
                return ret;
            }

            // Passes threadInfo as the only argument. The target's result, converted to a String,
            // is returned to the caller.
            Method method = targetClass.getMethod("deleteThreadById", String.class);
            Object obj = method.invoke(target, threadInfo);
            if (null != obj) {
                ret = obj.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

}
