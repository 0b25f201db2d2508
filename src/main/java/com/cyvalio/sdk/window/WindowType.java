/*
 * A single-constant enum; DIALOG is the only kind of window it names.
 */
package com.cyvalio.sdk.window;

/**
 * Kind of window queued in FloatWindowManager.
 */
public enum WindowType {
    DIALOG
}
