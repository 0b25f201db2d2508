/*
 * Back-button handler for PrivacyActivity: steps the WebView back through its history and finishes
 * the activity once there is no page to return to.
 */
package com.cyvalio.sdk.core.login2;

import android.view.View;

import com.synoZa.sdk.operator_mut.PrivacyActivity;

public class PrivacyBackClickListener implements View.OnClickListener {

    public final PrivacyActivity activity;

    public PrivacyBackClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
