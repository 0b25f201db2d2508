/*
 * Empty AuthLoginListener: showing the full-page auth page triggers nothing here, and the class
 * keeps no state.
 */
package com.cyvalio.sdk.core.listener;

import android.content.Context;

import com.cyvalio.sdk.core.theme.config.AuthThemeBuilder;

/**
 * China Mobile full-page auth page shown; the page needs nothing more.
 */
public class FullPageAuthLoginListener implements AuthThemeBuilder.AuthLoginListener {
    @Override
    public void onAuthPageShown(Context context) {
    }
}
