/*
 * Hosts a payment or verification page in a WebView and routes navigation out of it to other apps.
 * launch stores the result callback in a static field and starts the activity with URL, request
 * body, referer, pay type and order id extras. onCreate reads these back, calls setupWebView and
 * then shows a loading dialog. setupWebView chooses the close button, JavaScript bridge and
 * WebViewClient by payType, then loads the first page through loadPage. Every client dismisses the
 * loading dialog when a page finishes, and the shared pendingLoad flag limits the script-based
 * Referer redirect to one use per setup.
 */
package com.cyvalio.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.captcha.CaptchaJsBridge;
import com.cyvalio.sdk.core.captcha2.CaptchaJsCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaJsSimpleCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.config.ApiUrls;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.DialogAction;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Also serves as the click listener for the close layout, so closing the page goes through the
 * same cancellation path as the back key.
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra keys are shared by launch and onCreate; renaming a key in only one of them
     * makes onCreate read null, or 0 for the int pay type.
     */
    private static String urlExtra = "url";

    private static String titleExtra = "title";

    private static String paymentIdExtra = "paymentId";

    private static String refererExtra = "referer";

    private static String orderIdExtra = "orderId";

    private static String reqBodyExtra = "req_body";

    /**
     * Name under which page JavaScript sees the bridge object that setupWebView registers; every
     * pay type uses this same name, so each WebView exposes exactly one bridge.
     */
    private static String jsBridgeName = "jsBridge";

    /**
     * Static so launch can pass it without putting it in the Intent; it is shared by every
     * instance, so a second launch replaces the callback of the first, and bridges receive
     * whatever value it holds at setup time.
     */
    public static PayCallback payCallback;

    /**
     * Created in onCreate; dismissed when any page finishes loading or when an app hand-off fails.
     */
    private Dialog loadingDialog;

    private String orderId;

    private String referer;

    private String reqBody;

    /**
     * Guards the one-time script redirect used on Android 4.4.3 and 4.4.4: setupWebView sets it,
     * and the first redirect clears it, so later matching URLs return false and the WebView loads
     * them itself.
     */
    public boolean pendingLoad = true;

    /**
     * These static accessors give the anonymous callbacks, and any caller holding the activity,
     * access to private state and methods through an explicit instance.
     */
    public static void loadPageFrom(WebViewActivity act, String url, String reqBody, String referer) {
        act.loadPage(url, reqBody, referer);
    }

    public static void openWeixinFrom(WebViewActivity act, String url) {
        act.openWeixin(url);
    }

    public static void openAlipayFrom(WebViewActivity act, String url) {
        act.openAlipay(url);
    }

    public static Dialog getLoadingDialog(WebViewActivity act) {
        return act.loadingDialog;
    }

    public static String getOrderId(WebViewActivity act) {
        return act.orderId;
    }

    public static String getReferer(WebViewActivity act) {
        return act.referer;
    }

    /**
     * Must run before the activity is created, because onCreate and setupWebView read the static
     * payCallback at that point. FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the
     * application context, start it. The pay type travels as an int under the paymentId key.
     */
    public static void launch(Context act, PayCallback payCallback, String url, String reqBody, String referer, int payType, String orderId) {
        WebViewActivity.payCallback = payCallback;
        Intent intent = new Intent();
        intent.putExtra(urlExtra, url);
        intent.putExtra(paymentIdExtra, payType);
        intent.putExtra(reqBodyExtra, reqBody);
        intent.putExtra(refererExtra, referer);
        intent.putExtra(orderIdExtra, orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(act, WebViewActivity.class);
        act.startActivity(intent);
    }

    public WebView webView;

    private RelativeLayout closeLayout;

    public String url;

    private int payType;

    @Override
    public void onBackPressed() {
        // When a callback is set, it receives a CaptchaResult with code "1" and the localized
        // cancelled message before the activity closes; without a callback the activity simply
        // finishes.
        if(payCallback != null) {
            String msg = getResources().getString(ResUtil.getStringId(this, "mqaw_operate_cancelled"));
            CaptchaResult result = new CaptchaResult("1", msg, "", "");
            if (payCallback != null) {
                payCallback.onResult(result);
            }
            finish();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both the back control and the close layout end in onBackPressed, so closing by either
        // one reports cancellation.
        if (v.getId() == ResUtil.getId(this, "mqaw_pay_back")) {
            onBackPressed();
        } else if (v.getId() == ResUtil.getId(this, "mqaw_close_black")) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // From API 28 the window is laid out full screen and may draw into the short-edge display
        // cutout; lower versions keep the default layout.
        if (Build.VERSION.SDK_INT >= 28) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(ResUtil.getLayoutId(this, "mqaw_pay_web_activity"));
        webView = (WebView) findViewById(ResUtil.getId(this, "mqaw_pay_wv"));
        // The extras are read before setupWebView because it branches on payType and loads url
        // using reqBody and referer.
        Intent data = getIntent();
        url = data.getStringExtra(urlExtra);
        referer = data.getStringExtra(refererExtra);
        payType = data.getIntExtra(paymentIdExtra, 0);
        reqBody = data.getStringExtra(reqBodyExtra);
        orderId = data.getStringExtra(orderIdExtra);
        setupWebView();
        // The dialog appears after the first load has already been started; cancelling it closes
        // the activity without telling payCallback.
        loadingDialog = DialogHelper.show(this, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Enables JavaScript, DOM storage and databases and turns the cache off, so each visit fetches
     * the page again. payType 1001 uses setupFullscreenLayout, payType 11 uses setupMarketClient,
     * and any other value uses the inline client below. The first page is loaded only after the
     * client is installed, so its redirects are already routed.
     */
    private void setupWebView() {
        pendingLoad = true;
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        closeLayout = (RelativeLayout) findViewById(ResUtil.getId(this, "mqaw_close_black"));
        closeLayout.setOnClickListener(this);
        Map<String, String> header = new HashMap<String, String>();
        header.put("Referer", referer);
        if (payType == 1001) {
            setupFullscreenLayout();
        } else if(payType == 11) {
            webView.addJavascriptInterface(new CaptchaJsSimpleCallback(this, payCallback), jsBridgeName);
            setupMarketClient();
        } else {
            closeLayout.setVisibility(View.VISIBLE);
            webView.addJavascriptInterface(new CaptchaJsCallback(this, payCallback), jsBridgeName);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                public String lastIntentPackage;
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    DialogHelper.dismiss(loadingDialog);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Web links stay in the WebView. The "http" prefix test already matches https
                    // URLs as well.
                    if(url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                        // Pages on wx.tenpay.com, and every web link when payType is 22, need the
                        // referer from launch. On 4.4.3 or 4.4.4, a small script page with the
                        // referer as its base URL is loaded once while pendingLoad is true, and
                        // returning false lets the WebView continue. On other versions the URL is
                        // loaded with an explicit Referer header, and true stops the default load
                        // so it does not happen twice.
                        if (url.contains("wx.tenpay.com") || getPayType(WebViewActivity.this) == 22) {
                            String currentApi = Build.VERSION.RELEASE;
                            if ("4.4.3".equals(currentApi) || "4.4.4".equals(currentApi)) {
                                // Redirect once through a script page whose base URL is the referer
                                if(pendingLoad) {
                                    view.loadDataWithBaseURL(getReferer(WebViewActivity.this), "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                                    pendingLoad = false;
                                }
                                return false;
                            } else {
                                Map<String, String> header = new HashMap<String, String>(1);
                                header.put("Referer", getReferer(WebViewActivity.this));
                                view.loadUrl(url, header);
                                return true;
                            }
                        }
                         else {
                            // Other web links are reloaded by hand. The method then reaches the
                            // final return true, so the WebView does not load them a second time.
                            view.loadUrl(url);
                        }
                    }  else if (url.startsWith("intent://")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            lastIntentPackage = intent.getPackage();
                            startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        openAlipay(url);
                        return true;
                    } else if (url.startsWith("weixin://")) {
                        // openWeixin finishes the activity whether or not the app opens; the
                        // method then returns true below.
                        openWeixin(url);
                    } else {
                        // Any other scheme is opened with ACTION_VIEW only when both host and
                        // scheme are non-empty. For example, mailto:a@b has no host and is
                        // dropped. Every path returns true, so the WebView never loads these links
                        // itself.
                        Uri pUri = Uri.parse(url);
                        String host = pUri.getHost();
                        String scheme = pUri.getScheme();
                        if(!com.cyvalio.sdk.basecommon.common.utils.StringUtils.isEmpty(host) && !com.cyvalio.sdk.basecommon.common.utils.StringUtils.isEmpty(scheme)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, pUri);
                            try {
                                startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return true;
                            }
                        }
                    }
                    return true;
                }
            });
        }
        loadPage(url, reqBody, referer);
    }

    /**
     * A non-empty postBody wins: the page is fetched with POST, the body is encoded in the
     * platform default charset (UTF-8 on Android), and no referer is sent. Otherwise a non-empty
     * referer becomes a Referer header on a GET; with neither, a plain GET is made. For example,
     * ("u", "", "r") gives GET u with Referer r.
     */
    private void loadPage(String url, String postBody, String referer) {
        if(!com.cyvalio.sdk.basecommon.common.utils.StringUtils.isEmpty(postBody)) {
            try {
                webView.postUrl(url, postBody.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(!com.cyvalio.sdk.basecommon.common.utils.StringUtils.isEmpty(referer)) {
            Map<String, String> header = new HashMap<String, String>();
            header.put("Referer", referer);
            webView.loadUrl(url, header);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Opens the link with ACTION_VIEW. If no activity can handle it, a long toast asks the user to
     * install the client; other errors are only logged. On failure the loading dialog is
     * dismissed, and the activity finishes in every case without reporting to payCallback.
     */
    private void openWeixin(String braintrees) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(braintrees));
            startActivity(intent);
        } catch (Exception exception) {
            if (exception instanceof ActivityNotFoundException) {
                Toast.makeText(this, "请安装最新版微信客户端", Toast.LENGTH_LONG).show();
            } else {
                exception.printStackTrace();
            }
            DialogHelper.dismiss(loadingDialog);
        }
        finish();
    }

    /**
     * Only URLs with the alipays: or alipay prefix are acted on. On success the activity finishes.
     * If starting the app throws, the loading dialog closes and a non-cancelable dialog offers
     * three choices: install opens the download page and finishes, the QR option loads a QR page,
     * and cancel calls onBackPressed, which reports cancellation.
     */
    private void openAlipay(String encoding) {
        if(encoding.startsWith("alipays:") || encoding.startsWith("alipay")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(encoding));
                startActivity(intent);
                finish();
            } catch (Exception exception) {
                DialogHelper.dismiss(loadingDialog);
                new MaterialDialog.Builder(this).content("未检测到支付宝客户端，请安装后重试。")
                        .positiveText("立即安装").negativeText("取消").neutralText("使用二维码").cancelable(false)
                        .onPositive(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                finish();
                            }
                        }).onNeutral(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    try {
                                        String url = java.net.URLEncoder.encode(encoding, "utf-8");
                                        String qrUrl = ApiUrls.PAY_BASE_URL_INLAND + "/qr/qrReturnHtml?type=1&info=" + getOrderId(WebViewActivity.this) + "&url=" + url;
                                        loadPageFrom(WebViewActivity.this, qrUrl, null, null);
                                    } catch (UnsupportedEncodingException e) {
                                        // UTF-8 is always available on the Java platform; this
                                        // handler only logs the exception and closes the choice
                                        // dialog.
                                        e.printStackTrace();
                                        DialogHelper.dismiss(dialog);
                                    }
                                }
                            }
                ).onNegative(new MaterialDialog.ButtonCallback() {
                         @Override
                         public void onClick(MaterialDialog dialog, DialogAction which) {
                             onBackPressed();
                         }
                     }
                ).show();
            }
        }
    }

    /**
     * Resizes the page container to the mqaw_base_width and mqaw_base_height dimensions, shows the
     * close button and registers CaptchaJsBridge. Its client reloads web links in the WebView,
     * sends other links that have both host and scheme to ACTION_VIEW, and drops the rest.
     */
    private void setupFullscreenLayout() {
        RelativeLayout body = (RelativeLayout) findViewById(ResUtil.getId(this, "mqaw_pay_web_layout"));
        closeLayout.setVisibility(View.VISIBLE);
        int kWidth = (int) getResources().getDimension(ResUtil.getDimenId(getBaseContext(), "mqaw_base_width"));
        int kHeight = (int) getResources().getDimension(ResUtil.getDimenId(getBaseContext(), "mqaw_base_height"));
        android.view.ViewGroup.LayoutParams lp = body.getLayoutParams();
        body.setLayoutParams(lp);
        // getDimension returns pixels, and the cast drops any fraction, so 320.75 becomes 320. The
        // sizes are written into the params object, which is then set again so the container lays
        // out with them.
        lp.width = kWidth;
        lp.height = kHeight;
        body.setLayoutParams(lp);
        webView.addJavascriptInterface(new CaptchaJsBridge(this, payCallback), jsBridgeName);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogHelper.dismiss(loadingDialog);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web URLs are reloaded without the Referer handling, and the final true stops the
                // default load.
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                    view.loadUrl(url);
                } else {
                    Uri pUri = Uri.parse(url);
                    String host = pUri.getHost();
                    String scheme = pUri.getScheme();
                    if (!com.cyvalio.sdk.basecommon.common.utils.StringUtils.isEmpty(host) && !StringUtils.isEmpty(scheme)) {
                        Intent i = new Intent(Intent.ACTION_VIEW, pUri);
                        try {
                            startActivity(i);
                            return true;
                        } catch (Exception e) {
                             e.printStackTrace();
                             return true;
                         }
                     }
                }
                return true;
            }
        });
    }

    private void setupTenpayClient() {
        if (url.startsWith("weixin://")) {
            openWeixin(url);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogHelper.dismiss(loadingDialog);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    openWeixin(url);
                }
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (url.contains("wx.tenpay.com") || getPayType(WebViewActivity.this) == 22) {
                        String currentApi = Build.VERSION.RELEASE;
                        if ("4.4.3".equals(currentApi) || "4.4.4".equals(currentApi)) {
                            // Redirect once through a script page whose base URL is the referer
                            if (pendingLoad) {
                                view.loadDataWithBaseURL(getReferer(WebViewActivity.this), "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                                pendingLoad = false;
                            }
                            return false;
                        } else {
                            Map<String, String> header = new HashMap<String, String>(1);
                            header.put("Referer", getReferer(WebViewActivity.this));
                            view.loadUrl(url, header);
                            return true;
                        }
                    }
                }
                return true;
            }
        });
    }

    private void setupMarketClient() {
        closeLayout.setVisibility(View.VISIBLE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            public String lastIntentPackage;

            // Tries the market: scheme first and falls back to the web store page when no app
            // handles market:. An ActivityNotFoundException from the fallback is not caught here.
            private void openStorePage(String packageName) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogHelper.dismiss(loadingDialog);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only prints the error code and does not call super.
                System.out.println(errorCode);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                    if (url.contains("wx.tenpay.com") || getPayType(WebViewActivity.this) == 22) {
                        String currentApi = Build.VERSION.RELEASE;
                        if ("4.4.3".equals(currentApi) || "4.4.4".equals(currentApi)) {
                            // Redirect once through a script page whose base URL is the referer
                            if (pendingLoad) {
                                view.loadDataWithBaseURL(getReferer(WebViewActivity.this), "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                                pendingLoad = false;
                            }
                            return false;
                        } else {
                            Map<String, String> header = new HashMap<String, String>(1);
                            header.put("Referer", getReferer(WebViewActivity.this));
                            view.loadUrl(url, header);
                            return true;
                        }
                    }
                    else {
                        view.loadUrl(url);
                    }
                }  else if (url.startsWith("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        lastIntentPackage = intent.getPackage();
                        startActivity(intent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        // When the target app is missing, the package read before startActivity is
                        // used to open its store listing; a null package skips this step.
                        if (lastIntentPackage != null) {
                            openStorePage(lastIntentPackage);
                        }
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    openAlipay(url);
                    return true;
                } else if (url.startsWith("weixin://")) {
                    openWeixin(url);
                } else {
                    Uri pUri = Uri.parse(url);
                    String host = pUri.getHost();
                    String scheme = pUri.getScheme();
                    if(!com.cyvalio.sdk.basecommon.common.utils.StringUtils.isEmpty(host) && !com.cyvalio.sdk.basecommon.common.utils.StringUtils.isEmpty(scheme)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, pUri);
                        try {
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * The anonymous clients read this to send every web link through the Referer path when payType
     * is 22.
     */
    public static int getPayType(WebViewActivity act) {
        return act.payType;
    }
}
