/*
 * Holds the status code, headers and body of an HTTP response, with getters that never return
 * null.
 */
package com.cyvalio.sdk.core.net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpResponse {

    private int statusCode;
    private Map<String, List<String>> headers;
    private String body;

    public HttpResponse(int statusCode, Map<String, List<String>> headers, String body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        // A null header map yields a new empty map on each call, so entries added to it are not
        // kept.
        return headers == null ? new HashMap<String, List<String>>() : headers;
    }

    public String getBody() {
        return body == null ? "" : body;
    }

    public boolean isRedirect() {
        // Only 301 and 302 count as redirects; other 3xx codes return false.
        return statusCode == 302 || statusCode == 301;
    }

}
