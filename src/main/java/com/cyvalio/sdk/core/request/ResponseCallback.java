/*
 * Receives a request's reply string from RequestManager's worker thread.
 */
package com.cyvalio.sdk.core.request;

public interface ResponseCallback {
    void onResponse(String response);
}
