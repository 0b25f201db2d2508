/*
 * Builds WindowManager.LayoutParams for floating windows, choosing the window type from whether
 * the context is an Activity and from the API level. createOverlayParams gives a wrap-content,
 * non-modal, unclipped window with alpha. createZeroSizeParams gives a 0x0 window. Both anchor at
 * the top-left, so x and y are offsets from that corner.
 */
package com.cyvalio.sdk.core.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

public class WindowParams {

    /**
     * 是否开启
     */
    public static boolean enabled = false;

    /**
     * Shortcut for the non-focusable variant.
     */
    public static WindowManager.LayoutParams createOverlayParams(Context activity) {
        return createOverlayParams(activity, false);
    }

    /**
     * 创建宽高为0的窗口参数
     */
    public static WindowManager.LayoutParams createZeroSizeParams(Context context) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        // A zero-size window takes no screen area, and with FLAG_NOT_TOUCH_MODAL touches pass
        // through to the windows beneath it.
        wmParams.width = 0;
        wmParams.height = 0;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // An Activity context can host an ordinary application window. Any other context needs a
        // system-level type chosen by API level.
        if (context != null && context instanceof Activity) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else if (Build.VERSION.SDK_INT < 25) {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else if(Build.VERSION.SDK_INT < 26){
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }else {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return wmParams;
    }

    public static WindowManager.LayoutParams createOverlayParams(Context activity, boolean focus) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        // By default the window takes no focus, does not block touches outside itself, may extend
        // past the screen edges, and receives ACTION_OUTSIDE for outside touches.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // 需要获取焦点时不设置FLAG_NOT_FOCUSABLE
        if (focus) {
            // The same flags without FLAG_NOT_FOCUSABLE, so the window can receive key input such
            // as text entry.
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        }

        // 支持图层混合,透明背景
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window size follows the measured size of its content view.
        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (activity != null && activity instanceof Activity) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else if(Build.VERSION.SDK_INT < 25) {
            // For the one manufacturer matched by Build.MANUFACTURER, TYPE_PHONE replaces
            // TYPE_TOAST below API 25.
            if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }else if(Build.VERSION.SDK_INT < 26){
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }else {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return wmParams;
    }
}
