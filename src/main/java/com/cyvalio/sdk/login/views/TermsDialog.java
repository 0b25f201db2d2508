/*
 * Shows a web page in a full-width, bottom-anchored dialog, taking the address from
 * SdkBaseInfo.getGameName. While the page loads, LoginManager's waiting dialog is shown and a
 * progress bar tracks the load. Both are hidden when progress reaches 100, and the back area hides
 * the waiting dialog before dismissing. Views are built in onCreate after the window is sized.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.login.LoginManager;

public class TermsDialog extends Dialog {
    private Activity activity;
    public LayoutInflater inflater;
    private View contentView;
    public RelativeLayout backLayout;
    public LinearLayout contentLayout;
    public WebView webView;
    public ProgressBar progressBar;

    public TermsDialog(Activity activity) {
        super(activity, ResUtil.getStyleId(activity, "fullScreen_dialog"));
        this.activity = activity;

    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(activity, "mqaw_terms_view"),null);
        setContentView(contentView);

        backLayout = (RelativeLayout) contentView.findViewById(ResUtil.getId(activity, "mqaw_back"));
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancels the waiting dialog first, so leaving during a load does not leave it on
                // screen.
                LoginManager.getInstance().cancelWaitingDialog();
                dismiss();
            }
        });

        progressBar = (ProgressBar) findViewById(ResUtil.getId(activity, "mqaw_bbs_pbar"));

        webView = (WebView) findViewById(ResUtil.getId(activity, "mqaw_terms_webview"));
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
                // 更新进度
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                // At 100 the bar hides and the waiting dialog is cancelled; this is the only place
                // where that happens.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    LoginManager.getInstance().cancelWaitingDialog();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // The returned string is used as the page address. When it is null or empty no waiting
        // dialog is shown and the page stays blank.
        String url = SdkBaseInfo.getGameName(activity);
        if (url == null || "".equals(url)) {
            return;
        } else {
            LoginManager.getInstance().showWaitingDialog();
            webView.loadUrl(url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // The transparent background comes from a color resource looked up by name.
        window.setBackgroundDrawableResource(ResUtil.getColorId(activity, "mqaw_transparent"));

        // Together with the full width set above, bottom gravity pins the dialog to the screen's
        // lower edge.
        window.setGravity(Gravity.BOTTOM);
        initViews();
    }
}
