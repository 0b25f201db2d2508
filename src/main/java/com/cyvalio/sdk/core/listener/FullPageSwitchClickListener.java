/*
 * Forwards a tap on the "other login" text to ViewStyle's callback as onInit, using the context
 * held since construction, not the tapped view's.
 */
package com.cyvalio.sdk.core.listener;

import android.content.Context;
import android.view.View;

import com.cyvalio.sdk.core.style.ViewStyle;

/**
 * The "other login" text of the China Mobile full-page auth page: the host's lifecycle callback hears
 * onInit.
 */
public class FullPageSwitchClickListener implements View.OnClickListener {
    private final Context context;

    public FullPageSwitchClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ViewStyle.getCallback().onInit(context);
    }
}
