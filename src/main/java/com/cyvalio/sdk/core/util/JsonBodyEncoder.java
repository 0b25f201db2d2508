/*
 * Serves three jobs from shared static state. It builds result strings for caller callbacks. It
 * builds the encrypted token from the carrier codes held in LoginState, LoginTokenHelper and
 * CtLoginManager plus the device fields in OperatorConstants. It also provides page helpers.
 * getToken depends on EventReporter.reportInit having set operator and appKey first. The clause
 * fields and lastClickTime are process-wide and unsynchronized.
 */
package com.cyvalio.sdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.callback.ResultListener2;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.login.OperatorAuth;
import com.cyvalio.sdk.core.login2.LoginState;
import com.cyvalio.sdk.core.login2.LoginTokenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import dradetix.ui.CtLoginManager;

/**
 * Helpers of the one-key login: the result JSON handed to the callers, the encrypted token body
 * the SDK's server checks, and the drawable / click helpers of the login pages.
 */
public class JsonBodyEncoder {
    // 隐私条款名称与链接（授权页拼接隐私文案用）
    public static String clauseName1, clauseName2, clauseName3, clauseName4;
    /**
     * Each url belongs with the clause name of the same number.
     */
    public static String clauseUrl1, clauseUrl2, clauseUrl3, clauseUrl4;
    /**
     * elapsedRealtime of the last click that was allowed, or 0 when there has been none. It is
     * static, so every page shares one debounce window.
     */
    private static long lastClickTime;

    /**
     * Reply without a token: {"resultCode", "resultMsg", "operatorType", "channel"}. A "0" without
     * a token tells the caller the carrier is ready.
     */
    public static void deliverResult(int code, String msg, String channel, ResultCallback callback) {
        // Both overloads differ only in callback type, and both call onResult synchronously on the
        // caller's thread.
        callback.onResult(result(code, msg, channel));
    }

    public static void deliverResult(int code, String msg, String channel, ResultListener2 callback) {
        callback.onResult(result(code, msg, channel));
    }

    private static String result(int code, String msg, String channel) {
        JSONObject json = new JSONObject();
        try {
            // The numeric code is sent as text, so 0 becomes "0".
            json.put("resultCode", String.valueOf(code));
            json.put("resultMsg", msg);
            json.put("operatorType", OperatorConstants.operatorType);
            // The channel's first character is dropped, so "_abc" becomes "abc". Null, an empty
            // channel or a one-character channel all give "".
            json.put("channel", channel == null || channel.isEmpty() ? "" : channel.substring(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The token the SDK sends to its server: the carrier's code from the last pre-login or auth
     * (CM token, CU accessCode, CT accessCode + gwAuth) with the device data, encrypted with the
     * gateway key.
     */
    public static String getToken() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorType", OperatorConstants.operator);
        // Any operator other than CM or CU, including null, takes the CT branch and also sends
        // gwAuth.
        if ("CM".equals(OperatorConstants.operator)) {
            params.put("accessCode", LoginState.accessToken);
        } else if ("CU".equals(OperatorConstants.operator)) {
            params.put("accessCode", LoginTokenHelper.accessCode);
        } else {
            params.put("accessCode", CtLoginManager.accessCode);
            params.put("gwAuth", CtLoginManager.gwAuth);
        }
        params.put("appVersion", OperatorConstants.appVersion);
        params.put("deviceModel", OperatorConstants.deviceModel);
        params.put("deviceSystemVersion", OperatorConstants.osVersion);
        params.put("deviceSystem", "Android");
        params.put("sdkVersion", OperatorAuth.sdkVersion);
        // The map goes into a JSONObject and then through encrypt with the gateway app key.
        // HashMap iteration leaves the key order in the JSON unspecified.
        return encrypt(mapToJson(params), getEncryptKey());
    }

    public static String mapToJson(Map<String, String> params) {
        return new JSONObject(params).toString();
    }

    /** A JSON request body as single-byte text: Base64 of its UTF-8 JSON (HttpClient). */
    public static String encode(HashMap<String, String> params) {
        try {
            // NO_WRAP keeps the output on a single line. UTF-8 is always supported on the
            // platform, so the catch is not expected to run.
            return Base64.encodeToString(mapToJson(params).getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES (ECB, PKCS5) with the MD5 of key as the 128-bit key, Base64 without line breaks.
     */
    public static String encrypt(String json, String key) throws Exception {
        // MD5 always yields 16 bytes, so the cipher is AES-128 whatever the length of the given
        // key.
        byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        // ECB encrypts each 16-byte block on its own, and PKCS5 always adds 1 to 16 padding bytes.
        // For example, 20 bytes of JSON become 32 encrypted bytes, which Base64 turns into 44
        // characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
        return Base64.encodeToString(cipher.doFinal(json.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /** The gateway app key the start-up config gave. */
    public static String getEncryptKey() {
        // A null key becomes an empty string, so encrypt does not fail with a NullPointerException
        // on key.getBytes.
        return OperatorConstants.appKey == null ? "" : OperatorConstants.appKey;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's own dimen by name. A result of 0 means the resource is absent,
        // and then the height is 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 0 when name is null or no drawable has that name. */
    public static int getDrawableId(Context context, String name) {
        return name == null ? 0 : ResUtil.getDrawableId(context, name);
    }

    /** True when at least ms have passed since the last allowed click. */
    public static boolean isClickAllowed(long ms) {
        long now = SystemClock.elapsedRealtime();
        // The first call always passes because lastClickTime starts at 0. With ms 500, clicks at
        // 1000, 1300 and 1600 give true, false, true: the rejected click does not move the mark.
        if (lastClickTime != 0 && now - lastClickTime < ms) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
