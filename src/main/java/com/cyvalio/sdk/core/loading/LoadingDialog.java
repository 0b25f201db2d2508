/*
 * Contract for a loading indicator that can be shown and dismissed, report whether it is visible,
 * take a message, take cancel settings, and stop its animation.
 */
package com.cyvalio.sdk.core.loading;

public interface LoadingDialog {
    void dismiss();

    void show();

    boolean isShowing();

    void setMessage(int resId);

    void setMessage(String message);

    void setCancelable(boolean cancelable);

    void setLoadingCancelListener(com.cyvalio.sdk.core.loading.OnLoadingCancelListener loadingCancelListener);

    void stopAnimation();

}
