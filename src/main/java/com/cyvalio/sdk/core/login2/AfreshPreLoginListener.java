/*
 * Handles the JSON passed to ResultListener.onResult after a pre-login. On result 0 it stores
 * accessCode and gwAuth in CtLoginManager statics and sends the callback a success JSON. On any
 * other code it forwards the code and message through JsonBodyEncoder.deliverResult and reports
 * the event. A parse failure is delivered as -1.
 */
package com.cyvalio.sdk.core.login2;

import cn.com.chinatelecom.account.api.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.util.EventReporter;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import dradetix.ui.CtLoginManager;

public class AfreshPreLoginListener implements ResultListener {

    public final ResultCallback callback;

    public AfreshPreLoginListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            int code = resultJson.optInt("result");
            String msg = resultJson.optString("msg");
            if (code == 0) {
                // getJSONObject and getString throw if data or either field is missing; the
                // callback then gets a failure code.
                JSONObject data = resultJson.getJSONObject("data");
                String accessCode = data.getString("accessCode");
                String gwAuth = data.getString("gwAuth");
                // Both values are stored before the callback runs, so code that reacts to the
                // callback can already read them.
                CtLoginManager.accessCode = accessCode;
                CtLoginManager.gwAuth = gwAuth;

                JSONObject ctToken = new JSONObject();
                ctToken.put("resultCode", "0");
                ctToken.put("operatorType", OperatorConstants.operatorType);
                // channel is operator without its first character. An empty operator throws here,
                // and that exception falls into the generic catch.
                ctToken.put("channel", OperatorConstants.operator.substring(1));
                ctToken.put("token", JsonBodyEncoder.getToken());

                callback.onResult(ctToken.toString());
            } else {
                JsonBodyEncoder.deliverResult(code, msg, OperatorConstants.operator, callback);
                EventReporter.report(msg, String.valueOf(code), "preLogin-android", result.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            JsonBodyEncoder.deliverResult(-1, e.getMessage(), OperatorConstants.operator, callback);
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.report("UN", "UN", "afreshPreLogin-Exception-android", e.getMessage() + "result==" + result);
        }
    }
}
