package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the TapTap login SDK (TapTap's account service can't be had here). startTapLogin
 * plays the TapTap app's side: the user on this device grants the asked permissions, and a fresh
 * MAC token and the user's profile (ids derived from the client id and the device) come back on the
 * main thread to the registered callback. Login before init, or without "public_profile", is
 * answered with an error. The token lasts until logout.
 */
public class TapLoginHelper {
    private static Context context;
    private static String clientId;
    private static TapLoginResultCallback callback;
    private static AccessToken currentToken;
    private static Profile currentProfile;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    /**
     * config is ignored in this stub, unlike the TapTap SDK, where it decides whether QR-code and
     * web login are offered and which region's service is used.
     */
    public static void init(Context ctx, String id, LoginSdkConfig config) {
        context = ctx.getApplicationContext();
        clientId = id;
    }

    public static void registerLoginCallback(TapLoginResultCallback cb) {
        callback = cb;
    }

    public static void startTapLogin(Activity activity, final String... permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (clientId == null || clientId.isEmpty()) {
                    callback.onLoginError(new AccountGlobalError("TapLoginHelper not initialized", 40001));
                } else if (!Arrays.asList(permissions).contains("public_profile")) {
                    callback.onLoginError(new AccountGlobalError("public_profile not granted", 40301));
                } else {
                    String user = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    AccessToken token = new AccessToken();
                    token.kid = randomHex(8);
                    token.access_token = randomHex(20);
                    token.token_type = "mac";
                    token.mac_key = randomHex(20);
                    token.mac_algorithm = "hmac-sha-1";
                    currentToken = token;
                    currentProfile = new Profile(UUID.nameUUIDFromBytes((clientId + user).getBytes()).toString(),
                            UUID.nameUUIDFromBytes(("union" + user).getBytes()).toString(), "TapTap " + user, "");
                    callback.onLoginSuccess(token);
                }
            }
        });
    }

    public static AccessToken getCurrentAccessToken() {
        return currentToken;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void logout() {
        currentToken = null;
        currentProfile = null;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        new SecureRandom().nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
