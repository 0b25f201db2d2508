/*
 * A single no-argument callback, registered through DialogWindowCallbacks and fired on dismissal.
 */
package com.cyvalio.sdk.core.window;

/**
 * Told when a window is gone.
 */
public interface OnWindowDismissListener {

    void onDismiss();
}
