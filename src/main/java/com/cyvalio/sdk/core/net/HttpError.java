package com.cyvalio.sdk.core.net;

/**
 * http请求失败，交给 HttpCallback.onError
 */
public class HttpError {
}
