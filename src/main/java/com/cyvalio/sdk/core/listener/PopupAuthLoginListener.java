/*
 * Empty AuthLoginListener: showing the popup auth page triggers nothing here, and the class keeps
 * no state.
 */
package com.cyvalio.sdk.core.listener;

import android.content.Context;

import com.cyvalio.sdk.core.theme.config.AuthThemeBuilder;

/**
 * China Mobile popup auth page shown; the page needs nothing more.
 */
public class PopupAuthLoginListener implements AuthThemeBuilder.AuthLoginListener {
    @Override
    public void onAuthPageShown(Context context) {
    }
}
