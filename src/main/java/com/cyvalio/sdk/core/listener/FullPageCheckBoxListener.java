/*
 * Stateless listener that forwards the unticked-agreement event to ViewStyle's callback as
 * onResume, passing on the context the event itself supplies.
 */
package com.cyvalio.sdk.core.listener;

import android.content.Context;

import com.cyvalio.sdk.core.style.ViewStyle;
import com.cyvalio.sdk.core.theme.config.AuthThemeBuilder;

/**
 * Login tapped on the China Mobile full-page auth page without the agreement ticked: the host's
 * lifecycle callback hears onResume, as on the other carriers' pages.
 */
public class FullPageCheckBoxListener implements AuthThemeBuilder.CheckBoxListener {
    @Override
    public void onCheckBoxUnticked(Context context) {
        ViewStyle.getCallback().onResume(context);
    }
}
