package com.cyvalio.sdk.sub.huawei.impl;

import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.sub.signin.SignInStandIn;

/**
 * STAND-IN for the Huawei ID sign-in plug-in that PlatformManager loads by class name for
 * LoginType.HUAWEI_HW (the service can't be had here): the exchange is SignInStandIn's.
 */
public class HuaweiLoginHandler extends SignInStandIn {
    public HuaweiLoginHandler() {
        super(LoginType.HUAWEI_HW);
    }
}
