/*
 * Shows an agreement web page for the login screens. onCreate reads the "url", "name" and
 * "pageTye" extras from the launching intent, loads the URL into the layout's WebView and builds a
 * 49 dp title bar whose back area is handled by PrivacyBackClickListener. A pageTye of "dialog"
 * takes status bar and title styling from Style, and "fullscreen" takes them from ViewStyle.
 * onPause and onRestart adjust the shared CtLoginPopup.popupWindow: its animation is switched off
 * while this page pauses and restored 200 ms after it restarts.
 */
package com.synoZa.sdk.operator_mut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalio.sdk.aar.R;
import com.cyvalio.sdk.core.login2.PrivacyBackClickListener;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.style.Style;
import com.cyvalio.sdk.core.style.ViewStyle;
import com.cyvalio.sdk.core.util.UiUtils;
import com.cyvalio.sdk.core.util2.ScreenUtil;

import dradetix.ui.CtLoginPopup;

public class PrivacyActivity extends AppCompatActivity {
    public Context context;
    /**
     * Static, so it holds the name of the most recently created page across all instances, and
     * each onCreate overwrites it.
     */
    public static String pageName;
    public String pageUrl;
    public WebView webView;
    public WebSettings webSettings;

    public String pageType;
    public RelativeLayout titleLayout;
    public RelativeLayout webLayout;

    public RelativeLayout reLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        UiUtils.setupWindow(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(8192);
        setContentView(R.layout.ideal_ct_service_web);
        webView = findViewById(R.id.unicom_login_webview);
        titleLayout = findViewById(R.id.title);

        webLayout = (RelativeLayout) findViewById(R.id.web_layout);
        reLayout = (RelativeLayout) findViewById(R.id.re_layout);
        // ViewStyle.immersive picks a drawable background plus a top offset for the content.
        // Otherwise the page gets a plain white background.
        if (ViewStyle.immersive)
        {
            webLayout.setBackgroundResource(UiUtils.getDrawableId(context, ViewStyle.pageBackground));
            reLayout.setTop(OperatorConstants.topPadding);
        }else {
            webLayout.setBackgroundColor(Color.WHITE);
        }
        Intent intent = getIntent();
        // Any exception while reading the extras or matching pageType is caught and ignored here.
        // A pageType other than the two handled values leaves the status bar color unchanged.
        try {
            pageUrl = intent.getStringExtra("url");
            pageName = intent.getStringExtra("name");
            pageType = intent.getStringExtra("pageTye");
            if (pageType.equals("dialog")){
                getWindow().setStatusBarColor(Style.statusBarColor);
            } else if (pageType.equals("fullscreen")){
                getWindow().setStatusBarColor(ViewStyle.statusBarColor);
            }
        }catch (Exception e){

        }
        // The inflated page_navigator bar is wrapped in a new RelativeLayout inside titleLayout
        // and pinned to its top at a fixed 49 dp, converted to pixels by ScreenUtil.dpToPx.
        RelativeLayout rl = new RelativeLayout(context);
        titleLayout.addView(rl);
        RelativeLayout titleBar = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.page_navigator, null);
        RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rll.topMargin = 0;
        rll.height = ScreenUtil.dpToPx(context, 49);
        titleBar.setLayoutParams(rll);
        rl.addView(titleBar);
        LinearLayout backLayout = (LinearLayout) titleBar.findViewById(R.id.back_ly);
        // The back area's click is handed to PrivacyBackClickListener, which receives this
        // activity.
        backLayout.setOnClickListener(new PrivacyBackClickListener(this));
        TextView title = (TextView) titleBar.findViewById(R.id.custom_page_title);


        // Title size and color follow the same split as the status bar: Style for "dialog",
        // ViewStyle for "fullscreen", and the layout's defaults for anything else.
        if (pageType.equals("dialog"))
        {
            title.setTextSize(Style.textGravity);
            title.setTextColor(Style.agreementTitleColor);

        }else if (pageType.equals("fullscreen")) {
            title.setTextSize(ViewStyle.defaultGravity);
            title.setTextColor(ViewStyle.agreementTitleColor);
        }


        webView.loadUrl(pageUrl);
        title.setText(pageName);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webSettings = webView.getSettings();

        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setBuiltInZoomControls(true);//是否显示缩放按钮
        // Together with setLoadWithOverviewMode, the page is laid out at its own viewport width
        // and zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true); //开启 DOM storage 功能
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        // Media on the page may start playing without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Every link the page follows is loaded into this same WebView; returning true tells the
        // WebView the app has handled the navigation itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Animation style 0 removes the popup's animation, and update() is needed so the change
        // reaches a window that is already showing.
        if (CtLoginPopup.popupWindow != null && CtLoginPopup.popupWindow.isShowing()) {
            CtLoginPopup.popupWindow.setAnimationStyle(0);
            CtLoginPopup.popupWindow.update();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // new Handler() posts to the main thread, since onRestart runs there. After 200 ms the
        // popup gets showPopupAnimation back, whether or not it is showing at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CtLoginPopup.popupWindow != null) {
                    CtLoginPopup.popupWindow.setAnimationStyle(R.style.showPopupAnimation);
                    CtLoginPopup.popupWindow.update();
                }
            }
        }, 200);
    }
}
