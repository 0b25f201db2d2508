package com.cyvalio.sdk.sub.google.impl;

import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.sub.signin.SignInStandIn;

/**
 * STAND-IN for the Google sign-in plug-in that PlatformManager loads by class name for
 * LoginType.GOOGLE (the service can't be had here): the exchange is SignInStandIn's.
 */
public class GoogleLoginHandler extends SignInStandIn {
    public GoogleLoginHandler() {
        super(LoginType.GOOGLE);
    }
}
