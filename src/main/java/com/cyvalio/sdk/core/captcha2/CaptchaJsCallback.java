/*
 * Receives the captcha page's JSON result through a WebView JavaScript bridge and turns its "a" to
 * "d" keys into a CaptchaResult. It passes that result to the pay callback and then closes the
 * hosting activity.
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

public class CaptchaJsCallback implements JsCallback {
    public WebViewActivity act;
    public PayCallback mListener;

    public CaptchaJsCallback(WebViewActivity webViewActivity, PayCallback payResultCallback) {
        this.mListener = payResultCallback;
        this.act = webViewActivity;
    }

    @Override
    @JavascriptInterface
    public void callback(String json) {
        Logger.logError("JS callback", "js call back executed");
        // With no payload, code is "2" and message, data and extra are all empty. A non-empty
        // payload resets code to "", so JSON that fails before "a" is read reports code ""
        // instead.
        String code = "2";
        String data = "";
        String extra = data;
        String message = extra;
        if (!StringUtils.isEmpty(json)) {
            code = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.getString("a");
                message = jsonObject.getString("b");
                data = jsonObject.getString("c");
                extra = jsonObject.getString("d");
            } catch (JSONException e) {
                Logger.logThrowable("CaptchaJs", e);
            }
        }
        this.mListener.onResult(new CaptchaResult(code, message, data, extra));
        this.act.finish();
    }
}
