/*
 * Shows a web page in a dialog whose views are set up only when show() runs. showTips builds and
 * shows one. show() calls initViews, which wires the close button, configures the WebView,
 * installs a client that hands non-web links to other apps, and loads the stored URL. The show
 * listener then fires, and only after that does the dialog appear. dismiss() closes the dialog
 * first and then notifies the dismiss listener, so a listener must be set before the matching call
 * to hear it.
 */
package com.cyvalio.sdk.v2.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;

import java.util.List;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.window.OnWindowDismissListener;
import com.cyvalio.sdk.core.window.OnWindowShowListener;
import com.cyvalio.sdk.v2.widget.dialog.BaseDialog;

/**
 * 网页浮层
 */

public class GuideTipsDialog extends BaseDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private OnWindowDismissListener onWindowDismissListener;
    private OnWindowShowListener onWindowShowListener;

    private String url;

    public GuideTipsDialog(Context context, String url) {
        // The layout is looked up by name at runtime, and the URL is kept until show() loads it.
        super(context, ResourceUtils.getResId(context, "R.layout.mqaw_dialog_guide_tips"));
        this.url = url;
    }

    /**
     * Stays null until show() has run initViews.
     */
    public WebView webview;

    /**
     * Runs on every show(), so each show finds the views again, reapplies the settings and reloads
     * the URL.
     */
    private void initViews() {
        webview = (WebView) findViewById(ResourceUtils.getResId(getContext(), "R.id.mqaw_tip_webview"));
        ((ImageView) findViewById(ResourceUtils.getResId(getContext(), "R.id.mqaw_iv_close"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden dismiss(), so the dismiss listener is told.
                dismiss();
            }
        });
        setCancelable(false);
        // The platform turns cancelable back on when touch-outside cancelling is enabled, so after
        // these two calls in this order a back press also cancels.
        setCanceledOnTouchOutside(true);
        // With caching off, each load fetches the page fresh.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 非网页链接交给能处理它的外部应用
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String sche = uri.getScheme();
                    if (!StringUtils.isEmpty(host) && !StringUtils.isEmpty(sche)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            PackageManager mPm = getContext().getPackageManager();
                            // The intent is started only when at least one activity resolves it;
                            // otherwise the link is dropped.
                            List ret = mPm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            boolean canDeal = ret.size() > 0;
                            if (canDeal) {
                                getContext().startActivity(intent);
                            }
                        } catch (Exception e) {
                            // A failure to start the activity is only logged, and the link still
                            // does not load here.
                            e.printStackTrace();
                        }
                    }

                    // Non-web links are handled here and never navigate inside this WebView.
                    // Web links load in place.
                    return true;
                } else {
                    return false;
                }
            }

        });
        webview.loadUrl(url);
    }

    public static void showTips(Context context, String url) {
        // A dialog made this way gets no listeners.
        new GuideTipsDialog(context, url).show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the dialog has closed.
        if (onWindowDismissListener != null) {
            onWindowDismissListener.onDismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        // Only one listener is kept, and a later call replaces it.
        onWindowDismissListener = listener;
    }

    @Override
    public void setOnWindowShowListener(OnWindowShowListener listener) {
        onWindowShowListener = listener;
    }

    @Override
    public void show() {
        // The views must exist before the dialog is displayed, and onShow runs before super.show()
        // makes it visible.
        initViews();
        if (onWindowShowListener != null) {
            onWindowShowListener.onShow();
        }
        super.show();
    }

    private int mIndex = -1;
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

}
