package com.cyvalio.sdk.core.dialog;

/**
 * Styling of a dialog's button, passed to DialogFactory; the default factory uses the theme's.
 */
public class DialogButton {
}
