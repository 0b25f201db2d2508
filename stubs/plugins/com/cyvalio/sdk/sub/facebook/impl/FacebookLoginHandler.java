package com.cyvalio.sdk.sub.facebook.impl;

import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.sub.signin.SignInStandIn;

/**
 * STAND-IN for the Facebook sign-in plug-in that PlatformManager loads by class name for
 * LoginType.FACEBOOK (the service can't be had here): the exchange is SignInStandIn's.
 */
public class FacebookLoginHandler extends SignInStandIn {
    public FacebookLoginHandler() {
        super(LoginType.FACEBOOK);
    }
}
