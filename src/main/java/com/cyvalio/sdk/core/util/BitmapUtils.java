/*
 * Holds one process-wide public flag that starts false until some caller sets it.
 */
package com.cyvalio.sdk.core.util;

/**
 * 登录返回中是否带有手机号（UserLoginParser 设置）
 */
public class BitmapUtils {

    public static boolean enabled = false;
}
