/*
 * Shows a web page in a non-cancelable dialog whose only close control is a back image, and
 * reports opening and closing through DialogWindowCallbacks listeners. The URL passed to the
 * constructor is loaded once onCreate builds the views. Links clicked inside the page are routed
 * by scheme. Web and ftp links load in the same WebView. Other links with both a host and a scheme
 * are sent to another app, but only if one can handle them.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.response.UserRegResult;
import com.cyvalio.sdk.core.window.DialogWindowCallbacks;
import com.cyvalio.sdk.core.window.OnWindowDismissListener;
import com.cyvalio.sdk.core.window.OnWindowShowListener;

public class NoticeDialog extends Dialog implements DialogWindowCallbacks {
    public ImageView backButton;
    public AsyncCallback<UserRegResult> callback = null;
    /**
     * Set through setOnWindowDismissListener; in this class it is called only from the back
     * button, not from other dismiss paths.
     */
    private OnWindowDismissListener dismissListener;
    private Activity activity;
    private String url;
    private AccountDatabase accountDatabase;
    private View contentView;
    private OnWindowShowListener showListener;
    public WebView webView;

    /**
     * The URL is only stored here; it is loaded in initView, after the dialog has been created.
     */
    public NoticeDialog(Activity activity, String url) {
        super(activity, ResUtil.getStyleId(activity, "mqaw_notice_dialog"));
        this.activity = activity;
        this.url = url;
        this.accountDatabase = new AccountDatabase(activity.getBaseContext());
    }

    private void initView() {
        this.contentView = LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(this.activity, "mqaw_notice_view"), null);
        this.backButton = (ImageView) this.contentView.findViewById(ResUtil.getId(this.activity, "mqaw_back"));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // The listener is told before dismiss() runs, so it still sees the dialog as open.
                if (NoticeDialog.this.dismissListener != null) {
                    NoticeDialog.this.dismissListener.onDismiss();
                }
                NoticeDialog.this.dismiss();
            }
        });
        setContentView(this.contentView);
        setCanceledOnTouchOutside(false);
        // The back key cannot close this dialog, so the back image is the close path in this class
        // that notifies dismissListener.
        setCancelable(false);
        this.webView = (WebView) this.contentView.findViewById(ResUtil.getId(this.activity, "mqaw_bbs_webview"));
        // With no cache, the page is fetched from the network each time the dialog is built.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.getSettings().setDomStorageEnabled(true);
        // Lets a secure page load plain-http content such as images without it being blocked.
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean load;
                // The "http" prefix also matches "https" URLs, so the second test never decides
                // the branch.
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                    load = true;
                    view.loadUrl(url);
                } else {
                    // Other schemes are handed to an app that can open them, if one exists
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String scheme = uri.getScheme();
                    // A link missing a host or a scheme is dropped: nothing loads and the page
                    // stays where it is.
                    if (StringUtils.isEmpty(host) || StringUtils.isEmpty(scheme)) {
                        load = true;
                    } else {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            // Checking for a matching activity first avoids starting an intent
                            // nobody can handle; if none exists, the link is ignored.
                            boolean canOpen = NoticeDialog.this.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
                            if (canOpen) {
                                NoticeDialog.this.activity.startActivity(intent);
                                load = true;
                            } else {
                                load = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            load = true;
                        }
                    }
                }
                return load;
            }
        });
        this.webView.loadUrl(this.url);
    }

    @Override // com.cyvalio.sdk.core.window.DialogWindowCallbacks
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override // com.cyvalio.sdk.core.window.DialogWindowCallbacks
    public void setOnWindowShowListener(OnWindowShowListener listener) {
        this.showListener = listener;
    }

    @Override // android.app.Dialog
    public void show() {
        // super.show() runs first because the first show triggers onCreate, so the WebView exists
        // before showListener is told.
        super.show();
        if (this.showListener != null) {
            this.showListener.onShow();
        }
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void resizeOnLayout(View root) {
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override // android.view.View.OnLayoutChangeListener
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int w;
                int h;
                boolean isPortrait = NoticeDialog.this.contentView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                int height = v.getHeight();
                int width = v.getWidth();
                WindowManager windowManager = (WindowManager) NoticeDialog.this.activity.getSystemService("window");
                int width2 = (int) (windowManager.getDefaultDisplay().getWidth() * 0.5d);
                int height2 = (int) (windowManager.getDefaultDisplay().getHeight() * 0.8d);
                if (isPortrait) {
                    width2 = (int) (windowManager.getDefaultDisplay().getWidth() * 0.7d);
                    height2 = (int) (windowManager.getDefaultDisplay().getHeight() * 0.6d);
                }
                if (width >= width2 && height <= height2) {
                    return;
                }
                if (width > width2) {
                    w = FrameLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    w = width2;
                }
                if (height < height2) {
                    h = FrameLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    h = height2;
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
                root.setLayoutParams(layoutParams);
            }
        });
    }
}
