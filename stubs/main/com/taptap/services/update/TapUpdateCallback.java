package com.taptap.services.update;

/** Stand-in for the TapTap update check's callback: the user left the update page. */
public interface TapUpdateCallback {
    void onCancel();
}
