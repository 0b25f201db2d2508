/*
 * Mutable static fields shared by the whole process with no locking, so readers see whatever the
 * last writer stored.
 */
package com.cyvalio.sdk.core.config;

/**
 * Process-wide state of the one-key login: the carrier whose SDK OperatorAuth dispatches to
 * ("CM", "CU" or "CT"), its app credentials, device data for the token body and the screen sizes
 * the login pages are laid out with. Filled by OperatorAuth.initSdk and EventReporter.reportInit.
 */
public class OperatorConstants {
    /** Dispatch code "CM", "CU" or "CT"; "" until the init has found the carrier. */
    public static String operator = "";
    /** The "operatorType" value of the replies, taken from the init result. */
    public static String operatorType = "";
    /** Carrier of the SIM as initSdk found it; picks the slogan text. */
    public static String detectedOperator = "";
    /**
     * Fields without an initialiser stay null until set, unlike the three codes above, which start
     * as "".
     */
    public static String gatewayAppId;
    public static String appId;
    public static String appKey;
    public static String appSecret;
    public static String appVersion;
    public static String deviceModel;
    public static String osVersion;
    /** Status bar padding in px. */
    public static int topPadding;
    /**
     * Screen sizes are 0 until they are filled.
     */
    public static int appHeight;
    public static int realHeight;
    public static int navigationBarHeight;
}
