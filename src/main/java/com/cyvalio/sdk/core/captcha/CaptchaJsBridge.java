/*
 * Receives the captcha verdict that page script in a WebView passes to callback, turns it into a
 * CaptchaResult, hands it to the pay listener and closes the hosting activity. The JSON text
 * carries the verdict under "a" and a token under "b". Anything that does not yield true for "a"
 * becomes status "2" with a localized failure message. Status "0" with the token is used only when
 * "a" is true.
 */
package com.cyvalio.sdk.core.captcha;

import android.webkit.JavascriptInterface;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.js.JsCallback;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.pay.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaJsBridge implements JsCallback {
    public int what;
    public PayCallback mListener;
    public WebViewActivity act;

    public CaptchaJsBridge(WebViewActivity act, PayCallback mListener) {
        this.mListener = mListener;
        this.act = act;
    }

    @Override
    @JavascriptInterface
    public void callback(String content) {
        CaptchaResult captchaResult;
        Logger.logError("JS callback", "js call back executed");
        // Starts as a failure, so an empty or unparsable payload is reported as status "2" with an
        // empty token.
        captchaResult = new CaptchaResult("2", "", "", "");
        boolean verifyResult = false;
        String token = "";
        if (!StringUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                // If "a" parses but reading "b" then throws, verifyResult keeps the value already
                // read and token stays empty.
                verifyResult = json.getBoolean("a");
                token = json.getString("b");
            } catch (JSONException e) {
                Logger.logThrowable("CaptchaJs", e);
            }
        }
        if (verifyResult) {
            captchaResult = new CaptchaResult("0", "success", "", token);
        } else {
            // The failure text is a string resource looked up by name through the activity's
            // resources.
            String tip = ResourceUtils.getStringById(act, ResUtil.getStringId(act, "mqaw_login_vcode_fail"));
            captchaResult = new CaptchaResult("2", tip, "", token);
        }
        // The listener gets the result before finish is called, so it runs while the activity is
        // still open.
        mListener.onResult(captchaResult);
        act.finish();
    }
}
