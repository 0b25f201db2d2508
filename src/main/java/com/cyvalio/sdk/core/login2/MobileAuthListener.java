/*
 * Handles a number-verification result for one phone. On result 0 it puts data.accessCode and
 * data.operatorType together with the phone and device details into a JSON body. It encrypts that
 * body with JsonBodyEncoder's key and gives the callback a success JSON that carries it as token.
 * A nonzero result is reported and forwarded through deliverResult. Parsing and encryption sit in
 * separate try blocks; every catch in the first one returns, so json and msg are set before the
 * second runs.
 */
package com.cyvalio.sdk.core.login2;

import cn.com.chinatelecom.account.api.ResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.callback.ResultListener2;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.util.EventReporter;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import dradetix.ui.CtLoginManager;

public class MobileAuthListener implements ResultListener {

    public final String phone;
    public final ResultListener2 callback;

    public MobileAuthListener(String phone, ResultListener2 callback) {
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void onResult(String response) {
        // These lines run before parsing, so the raw response is kept and the agreement flag is
        // cleared even when the result fails or cannot be parsed.
        CtLoginManager.responseJson = response;
        CtLoginManager.setAgreementChecked(false);

        String msg;
        String json;
        try {
            JSONObject resultJson = new JSONObject(response);
            int code = resultJson.optInt("result");
            msg = resultJson.optString("msg");
            if (code != 0) {
                EventReporter.report(msg, String.valueOf(code), "verifiNumber-android", response.toString());
                JsonBodyEncoder.deliverResult(code, msg, OperatorConstants.operator, callback);
                return;
            }
            // A missing data object or field throws JSONException, and callback gets a failure
            // code.
            JSONObject data = resultJson.getJSONObject("data");
            String accessCode = data.getString("accessCode");
            // In the body, operatorType comes from the response data, while the outer JSON uses
            // OperatorConstants.operatorType.
            String operatorType = data.getString("operatorType");
            HashMap<String, String> params = new HashMap<>();
            params.put("operatorType", operatorType);
            params.put("accessCode", accessCode);
            params.put("phone", phone);
            params.put("appVersion", OperatorConstants.appVersion);
            params.put("deviceModel", OperatorConstants.deviceModel);
            params.put("deviceSystemVersion", OperatorConstants.osVersion);
            params.put("deviceSystem", "Android");
            params.put("sdkVersion", "V1.2.5");
            json = JsonBodyEncoder.mapToJson(params);
        } catch (JSONException e) {
            e.printStackTrace();
            JsonBodyEncoder.deliverResult(-1, e.getMessage(), OperatorConstants.operator, callback);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.report("UN", "UN", "idealTelecom_getMobileAuth-Exception-android", e.getMessage() + "resilt==" + response);
            return;
        }

        try {
            String body = JsonBodyEncoder.encrypt(json, JsonBodyEncoder.getEncryptKey());

            JSONObject ctToken = new JSONObject();
            ctToken.put("resultCode", "0");
            ctToken.put("operatorType", OperatorConstants.operatorType);
            ctToken.put("channel", OperatorConstants.operator.substring(1));
            ctToken.put("resultMsg", msg);
            ctToken.put("token", body);

            callback.onResult(ctToken.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
