/*
 * Process-wide settings and session state held in public static fields that other classes read and
 * write directly, with no accessor methods. region must be set before ApiUrls loads, since that
 * class reads it only once.
 */
package com.cyvalio.sdk.core.config;

import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.core.device.ThirdSdkStatus;

import java.util.HashMap;
import java.util.Map;

public class GlobalConfig {
    public static String accountName = "";
    public static double amount = 0.0d;
    public static String appKey = "";
    /**
     * The only string here that starts as null rather than empty, so readers must check for null.
     */
    public static String callbackUrl = null;
    public static String captchaUrl = "";
    public static boolean closing = false;
    public static int errorCode = 0;
    public static boolean initialized = false;
    public static boolean loggedIn = false;
    public static int loginType = 0;
    public static String orderId = "";
    public static int pageIndex = 0;
    public static String payLabel = "\u652f\u4ed8";
    public static boolean paused = false;
    public static int pollCount = 0;
    public static String productId = "";
    public static String roleId = "";
    public static int sequence = 0;
    public static String sessionKey = "";
    /**
     * A plain HashMap keyed by string, so null keys and values are accepted.
     */
    public static Map<String, ThirdSdkStatus> serviceMap = new HashMap();
    public static int statusCode = 0;
    public static long onlineTimeInterval = 0;
    public static boolean enabled = true;
    public static String token = "";
    public static boolean debugMode = false;
    public static RegionType2 region = RegionType2.INLAND;
    /**
     * Decoded from its bytes with the platform default charset when the class loads.
     */
    public static String clientSecret = new String(new byte[]{42, 71, 77, 84, 101, 108, 83, 101, 99, 114, 101, 116, 42});
    public static int captchaLevel = 0;
    public static String deviceId = "";
    public static final String weiboScopes = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog";
    public static final String sinaUrl = "http://www.sina.com";
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    public static final int modeThree = 3;
}
