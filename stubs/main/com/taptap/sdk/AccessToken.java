package com.taptap.sdk;

/** Stand-in for a TapTap MAC access token (the fields TapImpl hands on to the backend). */
public class AccessToken {
    public String kid;
    public String access_token;
    public String token_type;
    public String mac_key;
    public String mac_algorithm;
}
