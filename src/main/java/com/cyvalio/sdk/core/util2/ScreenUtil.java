/*
 * Static screen and device helpers: dp/px conversion, screen size and density read from the
 * default display's metrics, tablet detection, a size formatter and the navigation bar height. No
 * state is kept, and each call queries the system services again. The tablet and phone checks
 * consult TelephonyManager only when READ_PHONE_STATE is granted; otherwise isTabletDevice falls
 * back to the physical screen diagonal.
 */
package com.cyvalio.sdk.core.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;

/**
 * @Description 工具类
 */
public class ScreenUtil {
    public static int dpToPx(Context context, int dp) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) ((dp * metrics.density) + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // px is divided as a float: 100 px at density 3 gives 33.33 + 0.5, which becomes 33.
        return (int) ((px / metrics.density) + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Reported for the current orientation, so height and width swap when the device rotates.
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private static boolean isTabletSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Pixels divided by dots per inch give inches per side. For 1080x2340 at 420 dpi the sides
        // are about 2.57 and 5.57, the diagonal is about 6.14, and the result is false.
        double x = Math.pow((metrics.widthPixels / metrics.xdpi), 2);
        double y = Math.pow((metrics.heightPixels / metrics.ydpi), 2);
        double screenInches = Math.sqrt(x + y);
        // Logged at error level on every call, regardless of the Logger switch.
        Log.e("screen size:", "screen size:" + screenInches + " inches");
        return screenInches >= 7.0d;
    }

    /**
     * Compares the configuration's screen-size bucket, so both the large and xlarge buckets return
     * true.
     */
    public static boolean isLargeLayout(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /*
     * Treats the device as a tablet if it has no phone radio or its screen diagonal is at least 7 inches.
     */
    public static boolean isTabletDevice(Context context) {
        {
            // Without READ_PHONE_STATE only the screen size is checked; any
            // exception from the telephony lookup gives false.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    // A device with no phone radio counts as a tablet outright; otherwise the
                    // screen diagonal decides.
                    if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() == (TelephonyManager.PHONE_TYPE_NONE))
                        return true;
                    else
                        return isTabletSize(context);
                }
                catch (Exception e){

                }
                // Reached only when the telephony lookup throws.
                return false;
            }
        }

        // Without the permission only the screen diagonal is checked.
        return isTabletSize(context);
    }

    /*
     * Returns true if the device has no phone radio.
     */
    public static boolean isNonPhoneDevice(Context context) {
        {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType() == (TelephonyManager.PHONE_TYPE_NONE))
                        return true;
                    else
                        return false;
                }
                catch (Exception e){

                }
            }
        }

        // Without the permission, or when the lookup throws, the device is reported as having a
        // phone radio.
        return false;
    }

    /**
     * A float argument selects this overload. It uses the resources' display metrics and, if that
     * throws, returns the dp value truncated without scaling.
     */
    public static int dpToPx(Context context, float dpValue) {
        int px = 0;
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            px = (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            px = (int) dpValue;
        }
        return px;
    }

    public static String getScreenInfo(Context context){
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Adding 0.01 px to each side makes this diagonal differ slightly from the one
        // isTabletSize computes.
        double x = Math.pow((metrics.widthPixels + 0.01) / metrics.xdpi, 2);
        double y = Math.pow((metrics.heightPixels + 0.01) / metrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        StringBuilder builder = new StringBuilder();
        builder.append("screen size:").append(screenInches).append(" inches").append("\n");
        builder.append(" widthPixels:").append(metrics.widthPixels)
                .append(" xdpi:").append(metrics.xdpi).append("\n");
        builder.append(" heightPixels:").append(metrics.heightPixels)
                .append(" ydpi:").append(metrics.ydpi).append("\n");
        builder.append(" density=").append(metrics.density).append("\n");
        builder.append(" x(inches)=").append(x).append(" y(inches)=").append(y);
        return builder.toString();
    }
    
    /**
     * Thresholds use integer division on size. For example, 512 gives "512K", 2048 gives "2M",
     * 3145728 gives "3G" and 1073741824 gives "1024G".
     */
    public static String formatSize(int size) {
        DecimalFormat format = new DecimalFormat("#.##");
        String sizeStr;
        if (size / 1024 < 1) {
            // 比1k小则单位用K
            sizeStr = size + "K";
        } else if (size / (1024 * 1024) < 1) {
            // 比1M小则单位用M
            sizeStr = format.format((size * 1.0d) / (1024)) + "M";
        } else if (size / (1024 * 1024 * 1024) < 1) {
            // 比1G小则单位用G
            sizeStr = format.format((size * 1.0d) / (1024 * 1024)) + "G";
        } else {
            // 比1G大则单位仍用G
            sizeStr = format.format((size * 1.0d * 1024) / (1024 * 1024 * 1024)) + "G";
        }
        return sizeStr;
    }

    public static float getDensity(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // A density of 1.0 means a 160 dpi screen, the baseline for dp units.
        return metrics.density;
    }

    /** 导航栏高度（px），没有时返回 0 */
    public static int getNavigationBarHeight(Context context) {
        // The platform dimension is looked up by name at runtime. getIdentifier returns 0 when it
        // is not defined, which makes this method return 0.
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
