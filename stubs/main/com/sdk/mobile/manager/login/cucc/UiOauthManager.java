package com.sdk.mobile.manager.login.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;

import org.json.JSONException;
import org.json.JSONObject;

import carrierstub.SimCard;

/**
 * Stand-in for the China Unicom one-key login SDK. login reads the SIM and answers on the main
 * thread onSuccess(0, "success", 0, {"accessCode","fakeMobile":masked}, seq), or onFailed when the
 * SIM is not China Unicom's.
 */
public class UiOauthManager {
    private static UiOauthManager instance;
    private final Context context;

    private UiOauthManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UiOauthManager getInstance(Context context) {
        if (instance == null) {
            instance = new UiOauthManager(context);
        }
        return instance;
    }

    /**
     * timeoutSec is ignored in this stub, while in the China Unicom SDK it is the request's
     * timeout in seconds.
     */
    public void login(int timeoutSec, final CallBack<Object> callBack) {
        answer(context, callBack, true);
    }

    /** Shared with OauthManager: a fresh code for the SIM's number, or a failure. */
    public static void answer(Context context, final CallBack<Object> callBack, boolean withMobile) {
        final String number = SimCard.number(context);
        final String seq = Long.toString(System.nanoTime());
        if (number == null || !"2".equals(SimCard.carrier(context))) {
            SimCard.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailed(1, 0, "no China Unicom SIM", seq);
                }
            });
            return;
        }
        final JSONObject result = new JSONObject();
        try {
            result.put("accessCode", SimCard.accessCode(number));
            if (withMobile) {
                result.put("fakeMobile", SimCard.mask(number));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        SimCard.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(0, "success", 0, result.toString(), seq);
            }
        });
    }
}
