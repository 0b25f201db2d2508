/*
 * Callbacks for agreeing to or exiting the privacy prompt.
 */
package com.cyvalio.sdk.listener;

public interface PrivacyListener {
    /**
     * 用户同意以上条例
     */
    void onAgree();

    String SDK_INIT_FAILED_DES = "SDK_INIT_FAILED";

    void onExit();
}
