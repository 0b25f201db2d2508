/*
 * Process-wide static fields, each written once and then read anywhere; the strings start empty
 * and versionCode starts at 0.
 */
package com.cyvalio.sdk.core.info;

/**
 * Device and package facts SdkCore collects once.
 */
public class AppInfo {
    public static String deviceId = "";
    public static int versionCode;
    public static String versionName = "";
    public static String subAppVersion = "";
    public static String imei = "";
    public static String channelInfo = "";
}
