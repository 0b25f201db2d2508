/*
 * Turns a token-result JSON into a callback answer for one phone. A resultCode of "103000" counts
 * as success: the token field becomes accessCode in a device-detail body, which is encrypted and
 * wrapped in a success JSON. Any other code is delivered with the desc text and reported.
 */
package com.cyvalio.sdk.core.login2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvalio.sdk.core.auth.TokenResultListener;
import com.cyvalio.sdk.core.callback.ResultListener2;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.util.EventReporter;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;

public class TokenCallback implements TokenResultListener {

    public final String phone;
    public final ResultListener2 callback;

    public TokenCallback(String phone, ResultListener2 callback) {
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void onGetTokenComplete(int requestCode, JSONObject verifyResult) {
        String code = verifyResult.optString("resultCode");
        // authTypeDes is used only as resultMsg on success; failures use desc instead.
        String msg = verifyResult.optString("authTypeDes");
        if (verifyResult.optString("resultCode").equals("103000")) {
            String cuccToken = verifyResult.optString("token");
            HashMap<String, String> params = new HashMap<>();
            // Here operatorType is the full operator value, unlike channel, which drops the first
            // character.
            params.put("operatorType", OperatorConstants.operator);
            params.put("accessCode", cuccToken);
            params.put("phone", phone);
            params.put("appVersion", OperatorConstants.appVersion);
            params.put("deviceModel", OperatorConstants.deviceModel);
            params.put("deviceSystemVersion", OperatorConstants.osVersion);
            params.put("deviceSystem", "Android");
            params.put("sdkVersion", "V1.2.5");

            String json = JsonBodyEncoder.mapToJson(params);

            try {
                String body = JsonBodyEncoder.encrypt(json, JsonBodyEncoder.getEncryptKey());
                JSONObject ctToken = new JSONObject();
                ctToken.put("resultCode", "0");
                ctToken.put("operatorType", OperatorConstants.operatorType);
                ctToken.put("channel", OperatorConstants.operator.substring(1));
                ctToken.put("resultMsg", msg);
                ctToken.put("token", body);

                callback.onResult(ctToken.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                EventReporter.report("UN", "UN", "onGetTokenComplete-Exception-android", e.getMessage());
            }
        } else {
            String desc = verifyResult.optString("desc");
            // An empty or non-numeric resultCode is delivered as -1.
            JsonBodyEncoder.deliverResult(verifyResult.optInt("resultCode", -1), desc, OperatorConstants.operator, callback);
            // The report uses the raw resultCode string, so an empty code is reported as empty
            // while the callback gets -1.
            EventReporter.report(desc, code, "verifiNumber-android", verifyResult.toString());
        }
    }
}
