/*
 * Forwards a login tap made with the agreement ticked to ViewStyle's callback as onRelease.
 */
package com.cyvalio.sdk.core.listener;

import android.content.Context;

import com.cyvalio.sdk.core.style.ViewStyle;
import com.cyvalio.sdk.core.theme.config.AuthThemeBuilder;

/**
 * Login tapped on the China Mobile full-page auth page with the agreement ticked: the host's lifecycle
 * callback hears onRelease before the token is fetched.
 */
public class FullPageLoginClickListener implements AuthThemeBuilder.LoginClickListener {
    private final Context context;

    public FullPageLoginClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLoginClick(Context context) {
        // this.context is the one given at construction; the parameter of the same name shadows
        // the field and is ignored.
        ViewStyle.getCallback().onRelease(this.context);
    }
}
