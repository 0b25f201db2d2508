package com.sdk.mobile.manager.oauth.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;

/**
 * Stand-in for the China Unicom number-verification SDK: getAuthoriseCode answers like
 * UiOauthManager.login, with the access code only.
 */
public class OauthManager {
    private static OauthManager instance;
    private final Context context;

    private OauthManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized OauthManager getInstance(Context context) {
        if (instance == null) {
            instance = new OauthManager(context);
        }
        return instance;
    }

    /**
     * timeoutSec is ignored here, unlike the China Unicom SDK, which times the request out by it.
     */
    public void getAuthoriseCode(int timeoutSec, CallBack<Object> callBack) {
        UiOauthManager.answer(context, callBack, false);
    }
}
