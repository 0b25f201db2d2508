/*
 * Callback for a repeated pre-login through the SDKManager-based SDK. On failure it releases the
 * connection, forwards the code and message to the result callback and reports the event. On
 * success with code 0 it keeps the returned accessCode in LoginTokenHelper, empties its token and
 * hands the callback a JSON result whose token comes from JsonBodyEncoder.getToken(). Non-zero
 * codes are forwarded and reported.
 */
package com.cyvalio.sdk.core.login2;

import android.content.Context;

import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.util.EventReporter;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.sdk.base.api.CallBack;
import com.sdk.base.api.ToolUtils;
import com.sdk.base.module.manager.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReloginCallBack implements CallBack<Object> {
    public final ResultCallback callback;
    public final Context context;
    public ReloginCallBack(ResultCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }
    @Override
    public void onFailed(int i, int i1, String s, String s1) {
        SDKManager.releaseConnect(context);
        JsonBodyEncoder.deliverResult(i,s,OperatorConstants.operator,callback);
        EventReporter.report(s, String.valueOf(i),"preLogin-android","null");
    }

    @Override
    public void onSuccess(int i, String s, int i1, Object o, String s1) {
        try {
            JSONObject object = new JSONObject(o.toString());
            String msg = object.optString("accessCode");
            if (i == 0){
                LoginTokenHelper.accessCode = msg;
                LoginTokenHelper.token = "";
                JSONObject object1 = new JSONObject();
                object1.put("resultCode","0");
                object1.put("operatorType",OperatorConstants.operatorType);
                // substring(1) drops the first character of the operator string; an empty operator
                // throws StringIndexOutOfBoundsException, which lands in the generic catch and is
                // only reported.
                object1.put("channel",OperatorConstants.operator.substring(1));
                object1.put("token", JsonBodyEncoder.getToken());
                callback.onResult(object1.toString());
            } else {
                JsonBodyEncoder.deliverResult(i,s,OperatorConstants.operator,callback);
                EventReporter.report(s, String.valueOf(i),"preLogin-android",o.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure with code 0 is sent as -1, so the callback never sees success for an
            // unreadable payload; any other code passes through unchanged.
            JsonBodyEncoder.deliverResult(i == 0 ? -1 : i,s,OperatorConstants.operator,callback);
        }catch (Exception e) {
            e.printStackTrace();
            EventReporter.report("UN","UN","afreshPreLogin-Exception-android",e.getMessage());
        }
        // Runs after both catches, so the connection is released and the cache cleared even when
        // parsing or the callback fails.
        SDKManager.releaseConnect(context);
        ToolUtils.clearCache(context);
    }
}
