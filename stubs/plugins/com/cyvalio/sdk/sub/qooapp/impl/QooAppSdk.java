package com.cyvalio.sdk.sub.qooapp.impl;

import android.app.Activity;

import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.sub.signin.SignInStandIn;

/**
 * STAND-IN for the QooApp plug-in that PayManager loads by class name for LoginType.QOO_APP (the
 * QooApp service can't be had here). Its login is SignInStandIn's exchange, its result arriving
 * through ThirdSdk.onActivityResult; its billing answers unpaid.
 */
public class QooAppSdk extends SignInStandIn implements ThirdSdk {
    public QooAppSdk() {
        super(LoginType.QOO_APP);
    }

    @Override
    public String setLoginListener(LoginListener2 loginListener) {
        setCallback(loginListener);
        return null;
    }

    @Override
    public String payInit(Activity activity, String platID, PayCallback callback) {
        return null;
    }

    @Override
    public String pay(Activity activity, String appId, String money, PayCallback payCallback) {
        if (payCallback != null) {
            payCallback.onFailure(null);
        }
        return null;
    }
}
