package com.cyvalio.sdk.sub.signin;

import android.app.Activity;
import android.content.Intent;

import com.cyvalio.sdk.SignInActivity;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.platform.PlatformHandler;

import org.json.JSONObject;

import java.util.UUID;

/**
 * STAND-IN for an overseas sign-in service (the Google, Facebook, Huawei and QooApp account pages
 * can't be had here); the plug-ins loaded by class name extend it. login opens the service's
 * sign-in page for a result; the page's answer is the user's part: RESULT_OK with the chosen
 * "account" (and "name"), anything else a refusal. The account gets an open id, a token made
 * from the app id and the account and a nickname (the name, else the account's part before any
 * "@"), reported to the callback, and the sign-in screen is closed
 * (SignInActivity; never the game's activity, which starts the QooApp page).
 */
public abstract class SignInStandIn implements PlatformHandler {
    public static final int REQUEST_SIGN_IN = 9001;

    private final LoginType loginType;
    private LoginListener2 callback;
    private Activity activity;
    private String appId = "";

    protected SignInStandIn(LoginType loginType) {
        this.loginType = loginType;
    }

    @Override
    public void setCallback(LoginListener2 callback) {
        this.callback = callback;
    }

    @Override
    public String init(Activity activity, String config, InitCallback initCallback) {
        try {
            appId = new JSONObject(config).optString("appId");
        } catch (Exception e) {
            appId = "";
        }
        if (initCallback != null) {
            initCallback.onSuccess(appId);
        }
        return null;
    }

    @Override
    public String login(Activity activity, String extra) {
        this.activity = activity;
        activity.startActivityForResult(new Intent("mqaw.signin." + loginType).putExtra("appId", appId), REQUEST_SIGN_IN);
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SIGN_IN || callback == null) {
            return;
        }
        String account = data == null ? null : data.getStringExtra("account");
        if (resultCode != Activity.RESULT_OK || account == null || account.isEmpty()) {
            callback.onFailed("sign in cancelled");
        } else {
            LoginResult result = new LoginResult();
            result.loginType = loginType;
            result.account = account;
            result.openId = UUID.nameUUIDFromBytes((loginType + account).getBytes()).toString();
            result.token = UUID.nameUUIDFromBytes((appId + account + System.nanoTime()).getBytes()).toString();
            // the profile's name, else the account's own part (before any "@")
            String name = data.getStringExtra("name");
            result.nickname = name == null || name.isEmpty() ? account.split("@")[0] : name;
            callback.onSuccess(result);
        }
        if (activity instanceof SignInActivity) {
            activity.finish();
        }
    }
}
