/*
 * Stateless listener: every toggle of the agreement box goes straight to ViewStyle's callback as
 * onStateChanged, together with the box's new checked value.
 */
package com.cyvalio.sdk.core.listener;

import android.content.Context;

import com.cyvalio.sdk.core.style.ViewStyle;
import com.cyvalio.sdk.core.theme.config.AuthThemeBuilder;

/**
 * The agreement box of the China Mobile full-page auth page changed: the host's lifecycle
 * callback hears onStateChanged.
 */
public class FullPageCheckedChangeListener implements AuthThemeBuilder.CheckedChangeListener {
    @Override
    public void onCheckedChanged(Context context, boolean checked) {
        ViewStyle.getCallback().onStateChanged(context, checked);
    }
}
