package com.cyvalio.sdk.sub.oggame.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cyvalio.sdk.basecommon.sub.CloudGameSdk;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.MessageCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the cloud-game host that OgCloudGameBridge loads by reflection when the manifest
 * sets mqw_cloud_game to "1" (the cloud player and its account and billing service, not rebuilt
 * here). It speaks the SDK's message protocol: a login request (type 2) is answered with a
 * login_result (102) carrying one signed-in session; a pay request (3) with a pay_result (103)
 * that says unpaid unless a test's own call set {@link #payAnswer}. Every message it is sent is
 * kept in {@link #sent}; answers come on the main thread.
 */
public class OgCloudGameSdkImpl implements CloudGameSdk {
    public static final int UNPAID = 0, PAID = 1;
    private static final OgCloudGameSdkImpl INSTANCE = new OgCloudGameSdkImpl();
    public static final List<String> sent = new ArrayList<>();
    /** Test control: the answer of the next pay only. */
    public static int payAnswer = UNPAID;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MessageCallback callback;

    public static OgCloudGameSdkImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String onCreate(Application application, String action, InitCallback callBack) {
        main.post(() -> callBack.onSuccess("cloud host ready"));
        return "";
    }

    @Override
    public String init(Activity activity, String action, InitCallback callBack) {
        main.post(() -> callBack.onSuccess(""));
        return "";
    }

    @Override
    public String setMessageCallback(MessageCallback callback) {
        this.callback = callback;
        return "";
    }

    @Override
    public synchronized String sendMessage(String jsonString) {
        sent.add(jsonString);
        try {
            int type = new JSONObject(jsonString).optInt("type");
            JSONObject data = new JSONObject();
            if (type == 2) {
                data.put("session", new JSONObject().put("a", "cloud-token").put("b", "cloud-user-1")
                        .put("c", "cloud_player").put("d", "cloud").put("e", "0").put("f", "0"));
                reply(102, data);
            } else if (type == 3) {
                boolean paid = payAnswer == PAID;
                payAnswer = UNPAID;
                data.put("result", new JSONObject().put("a", paid ? 0 : -1).put("b", paid ? "" : "unpaid"));
                reply(103, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void reply(int type, JSONObject data) throws JSONException {
        final String message = new JSONObject().put("type", type).put("data", data).toString();
        final MessageCallback target = callback;
        if (target != null) {
            main.post(() -> target.onMessage(message));
        }
    }
}
