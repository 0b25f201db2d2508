/*
 * Lists the show, dismiss and listener hooks a queued window must offer; implementations fire the
 * listeners they were given.
 */
package com.cyvalio.sdk.core.window;

/**
 * A window the window queue can show, dismiss and observe.
 */
public interface DialogWindowCallbacks {

    void show();

    void dismiss();

    void setOnWindowShowListener(OnWindowShowListener listener);

    void setOnWindowDismissListener(OnWindowDismissListener listener);
}
