/*
 * Exposes one method to WebView JavaScript, which passes back a string result.
 */
package com.cyvalio.sdk.core.js;

import android.webkit.JavascriptInterface;

/**
 * js调用
 */
public interface JsCallback {

    @JavascriptInterface
    void callback(String result);

}
