/*
 * Forwards a login tap made with the agreement ticked to Style's config callback as onRelease.
 */
package com.cyvalio.sdk.core.listener;

import android.content.Context;

import com.cyvalio.sdk.core.style.Style;
import com.cyvalio.sdk.core.theme.config.AuthThemeBuilder;

/**
 * Login tapped on the China Mobile popup auth page with the agreement ticked: the host's lifecycle
 * callback hears onRelease before the token is fetched.
 */
public class PopupLoginClickListener implements AuthThemeBuilder.LoginClickListener {
    private final Context context;

    public PopupLoginClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLoginClick(Context context) {
        // this.context is the one given at construction; the parameter of the same name shadows
        // the field and is ignored.
        Style.getConfig().onRelease(this.context);
    }
}
