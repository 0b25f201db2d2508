/*
 * One callback receives every token reply; requests are told apart by requestCode.
 */
package com.cyvalio.sdk.core.auth;

import org.json.JSONObject;

/**
 * Result of a China Mobile token request (pre-fetch, auth page or number verification). The
 * requestCode is the one the request was started with.
 */
public interface TokenResultListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
