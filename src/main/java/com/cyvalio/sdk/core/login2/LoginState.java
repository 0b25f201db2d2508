/*
 * Static holders for a pending callback, a login response, an access token and a token listener,
 * shared across the process.
 */
package com.cyvalio.sdk.core.login2;

import com.cyvalio.sdk.core.auth.TokenResultListener;
import com.cyvalio.sdk.core.callback.ResultCallback;

public class LoginState {
    public static ResultCallback pendingCallback;
    public static String loginResponse;
    public static String accessToken;
    public static TokenResultListener tokenHandler;
}
