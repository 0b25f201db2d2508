package com.cyvalio.sdk.core.dialog;

/**
 * Styling of a dialog's title, passed to DialogFactory; the default factory uses the theme's.
 */
public class DialogTitle {
}
