/*
 * Shows a titled web page in a full-width dialog pinned to the bottom of the screen and reports
 * the user's answer through an AgreementCallback. The constructor only stores its arguments, and
 * onCreate sizes the window and then builds the views. The close icon calls onCancel, the refuse
 * button calls onFailed and the accept button calls onSuccess, and each then calls dismiss. Links
 * tapped in the page load in the same WebView, and a null or empty URL leaves the page blank while
 * the buttons still work.
 */
package com.cyvalio.sdk.login.views;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.callback.AgreementCallback;

public class AgreementDialog extends Dialog {
    private Context context;
    public WebView webView;
    private View contentView;
    public ImageView cancelButton;
    public LinearLayout webContainer;
    public LayoutInflater inflater;
    private String url;
    private AgreementCallback callback;
    private String title;
    private Button refuseButton;
    private Button acceptButton;
    private TextView titleText;

    public AgreementDialog(Context context, String title, String url, AgreementCallback callback) {
        // The theme is looked up by resource name at runtime through ResUtil rather than an R
        // constant.
        super(context, ResUtil.getStyleId(context, "fullScreen_dialog"));
        this.context = context;
        this.url = url;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Full width plus the bottom gravity below makes the dialog span the screen's width along
        // its lower edge; the height is left as the theme and layout give it.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // A transparent window background means the inflated layout's own background is the only
        // one drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        window.setGravity(Gravity.BOTTOM);
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(context, "mqaw_fragment_webview"), null);
        setContentView(contentView);

        cancelButton = (ImageView) contentView.findViewById(ResUtil.getId(context, "mqaw_agreement_cancle_button"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is called before dismiss and is not null-checked, so a callback
                // must be passed to the constructor before any button is tapped.
                callback.onCancel("Cancel");
                dismiss();
            }
        });
        refuseButton = (Button) contentView.findViewById(ResUtil.getId(context, "mqaw_refuse_agreement"));
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onFailed("Failed");
                dismiss();
            }
        });
        acceptButton = (Button) contentView.findViewById(ResUtil.getId(context, "mqaw_accept_agreement"));
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onSuccess("success");
                dismiss();
            }
        });

        // The title view is optional in the layout; without it the title argument is ignored.
        TextView titleText = (TextView) contentView.findViewById(ResUtil.getId(context, "mqaw_webview_title"));
        if(titleText != null) {
            titleText.setText(title);
        }

        webView = (WebView) findViewById(ResUtil.getId(context, "mqaw_webview"));
        // With no cache the page is fetched again each time the dialog opens.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this dialog
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        String url = this.url;
        if(url == null || "".equals(url)) {
            return;
        } else {
            webView.loadUrl(this.url);
        }
    }
}
