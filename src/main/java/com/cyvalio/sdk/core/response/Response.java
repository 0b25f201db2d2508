package com.cyvalio.sdk.core.response;

/**
 * 网络切换拦截链传回的应答
 */
public class Response {
}
