/*
 * Single-method callback that LoadingDialog accepts through setLoadingCancelListener.
 */
package com.cyvalio.sdk.core.loading;

public interface OnLoadingCancelListener {
    void onCancel();
}
