/*
 * Bridges a JavaScript call from the captcha WebView to the pay listener. The JSON string is read
 * into a CaptchaResult and delivered through onResult, and the WebViewActivity is finished
 * afterwards.
 */
package com.cyvalio.sdk.core.captcha2;

import android.webkit.JavascriptInterface;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.js.JsCallback;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.pay.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaJsResultCallback implements JsCallback {
    public WebViewActivity act;
    public PayCallback payCallback;

    public CaptchaJsResultCallback(WebViewActivity webViewActivity, PayCallback payResultCallback) {
        this.payCallback = payResultCallback;
        this.act = webViewActivity;
    }

    @Override
    @JavascriptInterface
    public void callback(String json) {
        Logger.logError("JS callback", "js call back executed");
        String code = "2";
        String data = "";
        String extra = data;
        String message = extra;
        if (!StringUtils.isEmpty(json)) {
            code = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws on a missing key and the keys are read in order. So a payload
                // such as {"a":"0","b":"ok"} keeps code "0" and message "ok" while data and extra
                // stay "".
                code = jsonObject.getString("a");
                message = jsonObject.getString("b");
                data = jsonObject.getString("c");
                extra = jsonObject.getString("d");
            } catch (JSONException e) {
                Logger.logThrowable("CaptchaJs", e);
            }
        }
        // The listener receives the result before the activity is finished.
        this.payCallback.onResult(new CaptchaResult(code, message, data, extra));
        this.act.finish();
    }
}
