/*
 * Forwards a close-icon tap to ViewStyle's callback as onPause, using the context captured at
 * construction rather than the tapped view's.
 */
package com.cyvalio.sdk.core.listener;

import android.content.Context;
import android.view.View;

import com.cyvalio.sdk.core.style.ViewStyle;

/**
 * The close icon of the China Mobile full-page auth page: the host's lifecycle callback hears onPause.
 */
public class FullPageBackClickListener implements View.OnClickListener {
    private final Context context;

    public FullPageBackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ViewStyle.getCallback().onPause(context);
    }
}
