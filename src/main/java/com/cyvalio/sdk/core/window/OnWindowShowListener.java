/*
 * A single no-argument callback, registered through DialogWindowCallbacks and fired once the
 * window shows.
 */
package com.cyvalio.sdk.core.window;

/**
 * Told when a window is shown.
 */
public interface OnWindowShowListener {

    void onShow();
}
