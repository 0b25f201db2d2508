/*
 * Shows a web page in a WebView inside a dialog that only its back button dismisses from the
 * user's side. The views are built in onCreate. The WebViewClient keeps http, https and ftp links
 * inside the WebView; it hands other links to an external activity when they have a scheme and a
 * host and some activity can open them. A layout listener on the content view keeps its width
 * above, and its height below, fractions of the display size that depend on orientation.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

public class NoticeDialog extends Dialog {

    /**
     * Loaded once when the dialog is created; links tapped later are handled by the WebViewClient
     * below.
     */
    private String url;
    private Activity activity;
    public WebView webView;
    public AsyncCallback<UserRegResult> loadCallback = null;
    private AccountDatabase webHelper;
    private View dialogView;
    public ImageView backButton;

    public NoticeDialog(Activity activity, String url) {
        super(activity, ResUtil.getStyleId(activity, "mqaw_notice_dialog"));
        this.activity = activity;
        this.url = url;
        webHelper = new AccountDatabase(activity.getBaseContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built here and not in the constructor, so webView and backButton stay null
        // until the dialog is first shown or created.
        initWebView();
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        dialogView = LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(activity, "mqaw_bbs_view"), null);
        backButton = (ImageView) dialogView.findViewById(ResUtil.getId(activity, "mqaw_back"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDialog.this.dismiss();
            }
        });
        // bindResizeListener needs the inflated root, so it runs after setContentView.
        this.setContentView(dialogView);
        bindResizeListener(dialogView);
        // Outside touches and the back key are both ignored, so the back button is what closes the
        // dialog from the user's side.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        webView = (WebView) dialogView.findViewById(ResUtil.getId(activity, "mqaw_bbs_webview"));
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        // The later setDomStorageEnabled(true) call overrides the false set here, so DOM storage
        // ends up enabled while the database stays off.
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setDomStorageEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets an https page load http subresources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!(url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp"))) {
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    String schema = uri.getScheme();
                    // Without a host or a scheme, as in "mailto:a", which has no host, the URL is
                    // handed to the WebView itself.
                    if (StringUtils.isEmpty(host) || StringUtils.isEmpty(schema)) {
                        view.loadUrl(url);
                        return true;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // The intent is started only if some activity resolves it; an unresolved
                        // intent, or an exception, which is logged, falls through to loading the
                        // URL in the WebView.
                        boolean available = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
                        if (available) {
                            activity.startActivity(intent);
                            return true;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                view.loadUrl(url);
                // Every path returns true, so the WebView never navigates on its own; each load
                // goes through loadUrl here.
                return true;
            }
        });

        webView.loadUrl(url);
    }


    @SuppressWarnings("deprecation")
    private void bindResizeListener(final View container) {
        container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The orientation is read again on each layout, so a rotation switches between the
                // two sets of bounds.
                boolean isPortrait = NoticeDialog.this.dialogView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                int height = v.getHeight();
                int width = v.getWidth();
                // In landscape, width must be at least half the screen width and height at most
                // 80% of the screen height.
                int minWidth = (int) (((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.5);
                int maxHeight = (int) (((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() * 0.8);
                if (isPortrait) {
                    // In portrait, the width must be at least 70% and the height at most 60% of
                    // the display; a 1080 x 1920 display gives minWidth 756 and maxHeight 1152.
                    minWidth = (int) (((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.7);
                    maxHeight = (int) (((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() * 0.6);
                }
                // With those bounds, a 600 x 1300 container becomes 756 x 1152, while an 800 x
                // 1300 one gets a WRAP_CONTENT (-2) width and a height of 1152; a dimension
                // already inside its bound becomes WRAP_CONTENT. A container inside both bounds is
                // left unchanged.
                if (width < minWidth || height > maxHeight) {
                    int w = width > minWidth ? -2 : minWidth;
                    int h = height < maxHeight ? -2 : maxHeight;
                    // setLayoutParams requests a new layout, which runs this listener again; the
                    // FrameLayout params assume the container's parent is a FrameLayout.
                    v.setLayoutParams(new FrameLayout.LayoutParams(w, h));
                }
            }
        });
    }
}
