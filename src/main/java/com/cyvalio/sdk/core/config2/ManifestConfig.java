/*
 * Reads the app's manifest meta-data into public static fields that the rest of the SDK reads
 * directly, and compares dotted version names. loadMetadata must be called with a Context before
 * the fields hold anything but their defaults of empty strings and false. An exception during
 * loading stops the remaining reads, so fields after the failing one keep their previous values.
 * isVersionNotNewer walks the numeric segments left to right, converting each through
 * parseVersionPart.
 */
package com.cyvalio.sdk.core.config2;

import android.content.Context;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.util.AppInfoUtils;

/**
 * 应用配置类
 *
 */
public class ManifestConfig {


    public static String tapAppId = "";
    public static String tapAppKey = "";
    public static String tapServerUrl = "";
    public static String facebookAppId = "";
    public static String googleClientId = "";
    public static String adjustAppId = "";
    public static String adjustEventTokenReg = "";
    public static String adjustEventTokenLogin = "";
    public static String adjustEventTokenPay = "";
    public static boolean cloudGame = false;
    /**
     * googleAdId, productId and channelReady are not assigned by loadMetadata.
     */
    public static String googleAdId = "";
    public static String productId = "";

    public static String channelPlatform = "";
    public static boolean channelReady = false;

    public static void loadMetadata(Context context){
        try {
            channelPlatform = AppInfoUtils.getMetaString(context, "com.cyvalio.channel_platform");
            tapAppId = AppInfoUtils.getMetaString(context, "tap_appid");
            tapAppKey = AppInfoUtils.getMetaString(context, "tap_appkey");
            tapServerUrl = AppInfoUtils.getMetaString(context, "tap_server_url");
            facebookAppId = AppInfoUtils.getMetaString(context, "com.facebook.sdk.ApplicationId");
            googleClientId = AppInfoUtils.getMetaString(context, "google.signin.client.id");

            adjustAppId = AppInfoUtils.getMetaString(context, "adjust_appid");
            adjustEventTokenReg = AppInfoUtils.getMetaString(context, "adjust_event_token_reg");
            adjustEventTokenLogin = AppInfoUtils.getMetaString(context, "adjust_event_token_login");
            adjustEventTokenPay = AppInfoUtils.getMetaString(context, "adjust_event_token_pay");
            String cloudGameValue = AppInfoUtils.getMetaString(context, "mqw_cloud_game");
            // cloudGame is set only when the value is exactly "1"; there is no else branch, so a
            // later call never resets it to false.
            if (!StringUtils.isEmpty(cloudGameValue) && cloudGameValue.equals("1")){
                cloudGame = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the first version is equal to or older than the second, decided by the
     * first segment that differs: "1.2" vs "1.10" gives 10 > 2, so true, while "1.3" vs "1.2.9"
     * gives 2 < 3, so false.
     */
    public static boolean isVersionNotNewer(String olderVersionName, String newerVersionName) {
        if (olderVersionName.equals(newerVersionName))
            return true;
        String[] oldStr = olderVersionName.split("\\.");
        String[] newStr = newerVersionName.split("\\.");
        // Only the shared leading segments are compared, so "1.2.1" vs "1.2" reaches the end of
        // the loop and returns true.
        int minLength = (oldStr.length < newStr.length) ? oldStr.length : newStr.length;
        for (int i = 0; i < minLength; i++) {
            if (parseVersionPart(newStr[i]) > parseVersionPart(oldStr[i]))
                return true;
            if (parseVersionPart(newStr[i]) < parseVersionPart(oldStr[i]))
                return false;
        }
        return true;
    }


    /**
     * A segment that is not a plain integer counts as 0, so "1.b" compares equal to "1.0".
     */
    public static int parseVersionPart(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
