/*
 * A BaseLayout page that loads the address from SdkBaseInfo.getGameName into a WebView built in
 * code, using the LoginManager host for its waiting dialog and title bar. Loading starts in the
 * constructor, so the waiting dialog may show before the page is attached. It is cancelled when
 * progress reaches 100 or setLoading is called. Attaching shows the title bar with the terms
 * title, and detaching clears WebView data, destroys the WebView and hides the title bar again.
 */
package com.cyvalio.sdk.login.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.login.LoginManager;

public class WebViewPage extends BaseLayout {

    public LinearLayout shadowLayout;
    public WebView webView;
    public Context context;
    public LayoutInflater inflater2;
    public LoginManager host;

    public WebViewPage(Context context, LoginManager host) {
        super(context);
        this.context = context;
        this.host = host;
        inflater2 = LayoutInflater.from(context);
        shadowLayout = (LinearLayout) inflater2.inflate(ResUtil.getLayoutId(this.context, "mqaw_line_and_shadow"), null);

        webView = new WebView(getContext());
        webView.setBackgroundColor(Color.parseColor("#fff2ebdc"));
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    WebViewPage.this.host.cancelWaitingDialog();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The WebView is handed to BaseLayout before loading starts, so an empty address still
        // leaves it installed.
        setMainViewAsWebView(webView);

        String url = SdkBaseInfo.getGameName(this.context);
        if(url == null || "".equals(url)) {
            return;
        } else {
            host.showWaitingDialog();
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setLoading(boolean visibility) {
        // The flag is not read; every call cancels the host's waiting dialog.
        host.cancelWaitingDialog();
    }

    @Override
    public void onAttachedToWindow() {
        host.showTitleBar(true);
        // The title is resolved by resource name and then read as text.
        host.setTitleDesc(View.VISIBLE, ResourceUtils.getStringById(getContext(), ResUtil.getStringId(context, "mqaw_terms_title")));
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        Logger.logDefault("BBSView onDetachedFromWindow() called");
        // Passing true also removes the disk cache files, not only the memory cache.
        webView.clearCache(true);
        getContext().deleteDatabase("webview.db");
        getContext().deleteDatabase("webviewCache.db");
        // Destroy comes after the cache and database cleanup because a destroyed WebView must not
        // be used again, so this page cannot be reattached with a working WebView.
        webView.destroy();
        host.showTitleBar(false);
        host.setTitleDesc(View.GONE, "");
        super.onDetachedFromWindow();
    }
}
