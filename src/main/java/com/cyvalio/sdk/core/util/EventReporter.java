/*
 * Copies the one-key login's carrier settings into shared static state and answers with a fixed
 * success result. report only writes to the log, and nothing here waits for the carrier SDK to
 * finish.
 */
package com.cyvalio.sdk.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cyvalio.sdk.core.callback.TextListener;
import com.cyvalio.sdk.core.callback.TextListenerHolder;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.login.OperatorAuth;

import org.json.JSONException;
import org.json.JSONObject;

import dradetix.ui.CtLoginManager;

/**
 * Reports of the one-key login. report writes the event to the log while OperatorAuth is enabled.
 * reportInit takes the carrier initSdk found together with the gateway app id and key that the
 * start-up config (service "4") gave, sets them in OperatorConstants before any OperatorAuth call
 * reads them, starts the carrier SDK that needs an init (CT), and answers the init result on the
 * main thread to the TextListener in TextListenerHolder.
 */
public class EventReporter {
    private static final String TAG = "OperatorAuth";

    public static void report(String msg, String code, String tag, String detail) {
        if (OperatorAuth.enabled) {
            Log.i(TAG, tag + " code=" + code + " msg=" + msg + " detail=" + detail);
        }
    }

    public static void reportInit(Context context, String gwAppId, String carrier, String gwAppKey) {
        // operator and operatorType both take the carrier code. JsonBodyEncoder.getToken branches
        // on operator, and its result JSON reads operatorType.
        OperatorConstants.operator = carrier;
        OperatorConstants.operatorType = carrier;
        OperatorConstants.appId = gwAppId;
        OperatorConstants.appKey = gwAppKey;
        // appSecret receives the same value as appKey. JsonBodyEncoder.getEncryptKey reads appKey
        // as the key that encrypts the token.
        OperatorConstants.appSecret = gwAppKey;
        if ("CT".equals(carrier)) {
            // Only "CT" triggers an init call here; any other carrier code is stored without one.
            CtLoginManager.initSdk(context);
        }
        // The logged code, and the JSON built below, are always 200 and success, whatever carrier
        // value was passed.
        report("init", "200", "init-android", carrier);
        final JSONObject result = new JSONObject();
        try {
            result.put("code", "200");
            // userId carries the gateway app id, not a user's id.
            result.put("userId", gwAppId);
            result.put("msg", "success");
            result.put("operatorType", carrier);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posting to the main looper delivers the result on the UI thread even when reportInit
        // runs on a worker thread. The listener is looked up only when the post runs, so one
        // registered in the meantime still receives the result. If none is registered by then, the
        // result is dropped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextListener listener = TextListenerHolder.getInstance().getListener();
                if (listener != null) {
                    listener.onText(result.toString());
                }
            }
        });
    }
}
