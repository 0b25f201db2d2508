/*
 * Forwards a tap on the "other login" text to Style's config callback as onInit, using the context
 * held since construction, not the tapped view's.
 */
package com.cyvalio.sdk.core.listener;

import android.content.Context;
import android.view.View;

import com.cyvalio.sdk.core.style.Style;

/**
 * The "other login" text of the China Mobile popup auth page: the host's lifecycle callback hears
 * onInit.
 */
public class PopupSwitchClickListener implements View.OnClickListener {
    private final Context context;

    public PopupSwitchClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Style.getConfig().onInit(context);
    }
}
