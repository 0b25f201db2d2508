/*
 * Forwards a close-icon tap to Style's config callback as onPause, using the context captured at
 * construction rather than the tapped view's.
 */
package com.cyvalio.sdk.core.listener;

import android.content.Context;
import android.view.View;

import com.cyvalio.sdk.core.style.Style;

/**
 * The close icon of the China Mobile popup auth page: the host's lifecycle callback hears onPause.
 */
public class PopupBackClickListener implements View.OnClickListener {
    private final Context context;

    public PopupBackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Style.getConfig().onPause(context);
    }
}
