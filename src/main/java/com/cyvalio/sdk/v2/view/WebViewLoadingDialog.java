/*
 * Dialog with the mqaw_webview_loading_dialog layout and the MUIDialog.Custom style. Touching
 * outside does not dismiss it, while back still cancels it by default.
 */
package com.cyvalio.sdk.v2.view;

import android.app.Activity;
import android.app.Dialog;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

/**
 * Spinner shown over a web page while it loads (layout mqaw_webview_loading_dialog).
 */
public class WebViewLoadingDialog extends Dialog {

    public WebViewLoadingDialog(Activity activity) {
        super(activity, ResUtil.getStyleId(activity, "MUIDialog.Custom"));
        setContentView(ResUtil.getLayoutId(activity, "mqaw_webview_loading_dialog"));
        setCanceledOnTouchOutside(false);
    }
}
