/*
 * Handles the JSON string returned by a pre-login request. Before parsing, it stores the raw
 * response on CtLoginManager and clears the agreement flag there. On result 0 it saves the
 * returned number there and reports success to the callback. Any other result is delivered with
 * its code and also sent to EventReporter, and a parse error becomes code -1 with the exception
 * message.
 */
package com.cyvalio.sdk.core.login2;

import cn.com.chinatelecom.account.api.ResultListener;

import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.util.EventReporter;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import com.cyvalio.sdk.core.config.OperatorConstants;
import dradetix.ui.CtLoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PreLoginListener implements ResultListener {
    public final ResultCallback callback;

    public PreLoginListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String s) {
        // Saved before parsing, so even an unparseable response stays available on CtLoginManager.
        CtLoginManager.responseJson = s;
        CtLoginManager.setAgreementChecked(false);
        try {
            JSONObject jsonObject = new JSONObject(s);
            int resultCode = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");
            // A missing "result" key reads as 0 and takes this branch. If "data" or "number" is
            // then absent, the JSONException branch runs and the callback gets a failure code.
            if (resultCode == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                String phoneNum = data.getString("number");
                CtLoginManager.phoneNumber = phoneNum;
                JsonBodyEncoder.deliverResult(0,msg,OperatorConstants.operator,callback);
            } else {
                JsonBodyEncoder.deliverResult(resultCode,msg,OperatorConstants.operator,callback);
                EventReporter.report(msg, String.valueOf(resultCode),"preLogin-android",s.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            JsonBodyEncoder.deliverResult(-1,e.getMessage(),OperatorConstants.operator,callback);
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.report("UN","UN","idealTelecom_preLogin-Exception-android",e.getMessage()+"result=="+s);
        }
    }

}
