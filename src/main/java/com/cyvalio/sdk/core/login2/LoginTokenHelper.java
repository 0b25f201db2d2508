/*
 * Builds the login-token answer from the pre-login outcome that PreLoginCallback leaves in this
 * class's static fields, so a pre-login has to run before requestLoginToken. With resultCode 0 it
 * prepares a success JSON and waits for ContextListenerHolder to supply a Context. The first
 * delivery hands that JSON to the callback; later deliveries re-run a UiOauthManager login through
 * ReloginCallBack. A nonzero code is passed on through JsonBodyEncoder.deliverResult and reported.
 */
package com.cyvalio.sdk.core.login2;

import android.content.Context;

import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.callback.ContextCallback;
import com.cyvalio.sdk.core.callback.ContextListenerHolder;
import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.util.EventReporter;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;

public class LoginTokenHelper {
    /**
     * Starts true and is set false after the first direct delivery. Nothing here resets it, so
     * every later request takes the re-login path.
     */
    public static boolean loginEnabled = true;

    public static String loginResponse;
    public static int resultCode;
    public static String resultMessage;
    public static String accessCode;
    public static String token;

    public static void requestLoginToken(final ResultCallback callback, final int loginType) {

        try {
            //当前登录方式预登录返回的accessCode
            JSONObject dataJson = new JSONObject(loginResponse == null ? "{}" : loginResponse);
            String accessCode = dataJson.optString("accessCode");

            // resultCode is an int field that defaults to 0. If no pre-login has stored a result,
            // this branch still runs, with an empty accessCode from the "{}" fallback.
            if (LoginTokenHelper.resultCode == 0) {
                LoginTokenHelper.accessCode = accessCode;
                LoginTokenHelper.token = "";

                final JSONObject ctToken = new JSONObject();
                ctToken.put("resultCode", "0");
                ctToken.put("operatorType", OperatorConstants.operatorType);
                ctToken.put("channel", OperatorConstants.operator.substring(1));
                ctToken.put("token", JsonBodyEncoder.getToken());

                ContextListenerHolder.getInstance().setListener(new ContextCallback() {
                    @Override
                    public void onContextReady(Context context) {
                        if (!loginEnabled) {
                            SDKManager.releaseConnect(context);
                            UiOauthManager.getInstance(context).login(loginType, new ReloginCallBack(callback, context));
                        } else {
                            callback.onResult(ctToken.toString());
                            loginEnabled = false;
                        }
                    }
                });
            } else {
                JsonBodyEncoder.deliverResult(resultCode, resultMessage, OperatorConstants.operator, callback);
                EventReporter.report(resultMessage, String.valueOf(resultCode), "loginToken-android", dataJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.report("UN", "UN", "resultToken-Exception-android", e.getMessage());
        }
    }

}
