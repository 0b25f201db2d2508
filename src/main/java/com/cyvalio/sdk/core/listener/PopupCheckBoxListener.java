/*
 * Stateless listener that forwards the unticked-agreement event to Style's config callback as
 * onResume, passing on the context the event supplies.
 */
package com.cyvalio.sdk.core.listener;

import android.content.Context;

import com.cyvalio.sdk.core.style.Style;
import com.cyvalio.sdk.core.theme.config.AuthThemeBuilder;

/**
 * Login tapped on the China Mobile popup auth page without the agreement ticked: the host's
 * lifecycle callback hears onResume, as on the other carriers' pages.
 */
public class PopupCheckBoxListener implements AuthThemeBuilder.CheckBoxListener {
    @Override
    public void onCheckBoxUnticked(Context context) {
        Style.getConfig().onResume(context);
    }
}
