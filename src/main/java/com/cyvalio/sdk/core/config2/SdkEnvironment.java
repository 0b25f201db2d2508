/*
 * Holds the process-wide Application and derives a cached screen-size class from it.
 * setApplication must run before getContext, getScreenType, isTablet or applyTheme, or
 * ensureInitialized throws ExceptionInInitializerError. getScreenType computes the class once from
 * the configuration's screenLayout size bits and keeps it in static fields. applyTheme maps that
 * class to one of three styles resolved by name. It also forwards log settings to Logger and can
 * end the process.
 */
package com.cyvalio.sdk.core.config2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;

import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.Logger;

public class SdkEnvironment {
    // 设置全局唯一实例
    private static volatile SdkEnvironment instance;

    private static Application application;
    /**
     * Marks screenType as cached; nothing here resets it, so a later configuration change does not
     * update the value.
     */
    private static boolean initialized;
    private static int screenType;

    // 禁止外部调用构造函数
    private SdkEnvironment() {
    }

    public static void setApplication(Application application) {
        // A null argument is stored as given, and later calls to getContext then throw.
        SdkEnvironment.application = application;
    }

    public static Context getContext() {
        ensureInitialized();
        return application;

    }

    public static SdkEnvironment getInstance() {
        if (instance == null) {
            synchronized (SdkEnvironment.class) {
                if (instance == null) {
                    instance = new SdkEnvironment();
                }
            }
        }
        return instance;
    }

    public static int getScreenType() {
        if (initialized) {
            return screenType;
        }
        screenType = computeScreenType(getContext());
        initialized = true;
        return screenType;
    }

    public static boolean isTablet() {
        // 2 is a small tablet and 3 a big tablet, as computeScreenType returns them.
        return getScreenType() == 2
                || getScreenType() == 3;
    }

    private static void ensureInitialized() {
        if (application == null) {
            // This is an Error, not an Exception, so a catch (Exception) block does not stop it.
            throw new ExceptionInInitializerError("请先在全局Application中调用 XUI.init() 初始化！");
        }
    }

    public static void setLogTag(String tag) {
        Logger.setTag(tag);
    }

    public static void setLogEnabled(boolean show) {
        Logger.setEnabled(show);
    }

    public static Typeface loadDefaultTypeface() {
        return null;
    }

    public static Typeface loadTypeface(String assetPath) {
        return null;
    }

    private static int computeScreenType(Context context) {
        // The mask keeps only the size bits, which are SMALL 1, NORMAL 2, LARGE 3 and XLARGE 4. A
        // normal-size phone (2) maps to 1, LARGE (3) maps to 2, XLARGE (4) maps to 3, and an
        // undefined size (0) maps to 1.
        int size = context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;
        if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (size >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                return 3; // 大平板
            }
            return 2; // 小平板
        }
        return 1; // 手机
    }

    /**
     * 根据分辨率类型，替换不同的主题样式
     */
    public static void applyTheme(Activity activity) {
        // Any value other than 1 or 2 falls to the big-tablet style. Android requires setTheme
        // before the activity inflates its views.
        int screenType = getScreenType();
        if (screenType == 1) {
            activity.setTheme(ResourceUtils.getResId(activity, "R.style.XUITheme_Phone"));
        } else if (screenType == 2) {
            activity.setTheme(ResourceUtils.getResId(activity, "R.style.XUITheme_Tablet_Small"));
        } else {
            activity.setTheme(ResourceUtils.getResId(activity, "R.style.XUITheme_Tablet_Big"));
        }
    }

    /**
     * 退出程序
     */
    public static void exit() {
        // Ends the process with status 0 without finishing any activity.
        System.exit(0);
    }
}
