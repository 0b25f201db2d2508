/*
 * Receives the pre-login result through the CallBack interface and records its code and message in
 * LoginTokenHelper, where requestLoginToken later reads them. On code 0 it also keeps the raw
 * result, sets CtLoginManager.phoneNumber from its fakeMobile field, and delivers success; on any
 * other code it delivers and reports the failure.
 */
package com.cyvalio.sdk.core.login2;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.api.ToolUtils;
import com.sdk.base.module.manager.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.util.EventReporter;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import dradetix.ui.CtLoginManager;

public class PreLoginCallback implements CallBack<Object> {

    public final ResultCallback callback;
    public final Context context;

    public PreLoginCallback(ResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(int code, String msg, int status, Object resultValue, String desc) {
        try {
            LoginTokenHelper.resultCode = code;
            LoginTokenHelper.resultMessage = msg;
            if (code == 0) {
                // loginResponse is set before fakeMobile is parsed, so even when that parse throws
                // JSONException, loginResponse still holds the raw text.
                LoginTokenHelper.loginResponse = resultValue.toString();
                CtLoginManager.phoneNumber = new JSONObject(resultValue.toString()).optString("fakeMobile");
                JsonBodyEncoder.deliverResult(0, msg, OperatorConstants.operator, callback);
            } else {
                JsonBodyEncoder.deliverResult(code, msg, OperatorConstants.operator, callback);
                EventReporter.report(msg, String.valueOf(code), "preLogin-android", resultValue.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            JsonBodyEncoder.deliverResult(-1, e.getMessage(), OperatorConstants.operator, callback);
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.report("UN", "UN", "preGetToken-Exception-android", e.getMessage());
        }
        // These calls run after every outcome of onSuccess, including caught exceptions, so the
        // connection is released and the cache cleared each time.
        SDKManager.releaseConnect(context);
        ToolUtils.clearCache(context);
    }

    @Override
    public void onFailed(int code, int status, String msg, String desc) {
        SDKManager.releaseConnect(context);
        JsonBodyEncoder.deliverResult(code, msg, OperatorConstants.operator, callback);
        EventReporter.report(msg, String.valueOf(code), "preLogin-android", "null");
    }
}
