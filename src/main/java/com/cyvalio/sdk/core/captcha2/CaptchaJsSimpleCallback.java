/*
 * Reduces the captcha page's JavaScript result to a yes-or-no outcome. Only a non-empty "c" value
 * yields code "0" with message "success", and anything else reports "-1". The listener then
 * receives the result and the activity finishes.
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

public class CaptchaJsSimpleCallback implements JsCallback {
    public WebViewActivity act;
    public PayCallback mListener;

    public CaptchaJsSimpleCallback(WebViewActivity webViewActivity, PayCallback payResultCallback) {
        this.mListener = payResultCallback;
        this.act = webViewActivity;
    }

    @Override
    @JavascriptInterface
    public void callback(String json) {
        String data = "";
        String extra = data;
        CaptchaResult captchaResult = new CaptchaResult("-1", data, data, data);
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The values of "a" and "b" are discarded, but a missing one still throws before
                // "c" is read, leaving the result at "-1".
                jsonObject.getString("a");
                jsonObject.getString("b");
                data = jsonObject.getString("c");
                // A payload with "c" but no "d" still succeeds, with extra left as "".
                extra = jsonObject.getString("d");
            } catch (JSONException e) {
                Logger.logThrowable("CaptchaJs", e);
            }
        }
        if (!StringUtils.isEmpty(data)) {
            captchaResult = new CaptchaResult("0", "success", data, extra);
        }
        this.mListener.onResult(captchaResult);
        this.act.finish();
    }
}
