/*
 * Names the three dialog buttons; the value is passed to a callback to tell which button was
 * clicked.
 */
package com.cyvalio.sdk.v2.widget.dialog.materialdialog;

/**
 * Which button of a MaterialDialog was clicked.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
