/*
 * Turns the token response of a login SDK into the JSON result this SDK hands its callers. A null
 * response or code 200020 is dropped without any callback. Code 103000 with a token stores it in
 * LoginState, clears the saved login response and sends a success result to
 * LoginState.pendingCallback if set, otherwise to the constructor's callback; 103000 without a
 * token delivers code 0 with desc. Any other code is reported and delivered with its numeric
 * value.
 */
package com.cyvalio.sdk.core.login2;

import com.cyvalio.sdk.core.auth.TokenResultListener;
import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.util.EventReporter;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import com.cyvalio.sdk.core.config.OperatorConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenCallBack implements TokenResultListener {
    public final ResultCallback callback;
    public TokenCallBack(ResultCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onGetTokenComplete(int i, JSONObject jsonObject) {
        if (jsonObject != null && !jsonObject.optString("resultCode").equals("200020")) {
            if (jsonObject.optString("resultCode").equals("103000")) {
                if (!jsonObject.has("token")) {
                    JsonBodyEncoder.deliverResult(0, jsonObject.optString("desc"), OperatorConstants.operator, callback);
                } else {
                    boolean hasToken = jsonObject.has("token");
                    if (hasToken) {
                        String token = jsonObject.optString("token");
                        LoginState.loginResponse = "";
                        LoginState.accessToken = token;
                        try {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("resultCode", "0");
                            jsonObject1.put("operatorType", OperatorConstants.operatorType);
                            //添加返回参数标识运营商类型
                            jsonObject1.put("channel", OperatorConstants.operator.substring(1));
                            jsonObject1.put("token", JsonBodyEncoder.getToken());
                            ResultCallback callback1;
                            // pendingCallback is read but not cleared here, so it keeps taking
                            // precedence until other code resets it.
                            if (LoginState.pendingCallback != null) {
                                callback1 = LoginState.pendingCallback;
                            } else {
                                callback1 = callback;
                            }
                            callback1.onResult(jsonObject1.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                            EventReporter.report("UN", "UN", "onGetTokenComplete-Exception-android", e.getMessage());
                        }
                    }
                }
            } else {
                // The string form goes to EventReporter and the integer form to the callback:
                // "123" is reported as "123" and delivered as 123.
                String resultCode = jsonObject.optString("resultCode");
                String desc = jsonObject.optString("desc");
                // A missing or non-numeric code is delivered as -1.
                int code = jsonObject.optInt("resultCode", -1);
                EventReporter.report(desc, resultCode, "preLogin-android", jsonObject.toString());
                JsonBodyEncoder.deliverResult(code, desc, OperatorConstants.operator, callback);
            }
        }
    }
}
