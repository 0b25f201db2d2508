package com.taptap.sdk;

/** Stand-in for the TapTap login SDK's settings: QR-code login, web login, region. */
public class LoginSdkConfig {
    public final boolean enableQrCode;
    public final boolean enableWeb;
    public final RegionType regionType;

    public LoginSdkConfig(boolean enableQrCode, boolean enableWeb, RegionType regionType) {
        this.enableQrCode = enableQrCode;
        this.enableWeb = enableWeb;
        this.regionType = regionType;
    }
}
