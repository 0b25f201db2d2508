/*
 * Mutable static values shared by the whole process; they start empty, except the switch, which
 * starts true.
 */
package com.cyvalio.sdk.basecommon.sub;

/** @noinspection unused*/
public class SubConstant {
    public static boolean TAP_APP_SWITCH = true;
    public static String TAP_APP_ID = "";
    public static String TAP_APP_KEY = "";
    public static String TAP_APP_STORE_ID = "";
    public static String TAP_APP_CONNECT = "";
    public static String TAP_APP_URL= "";
}
