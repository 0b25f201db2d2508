/*
 * Callback interface with one method that receives a String result.
 */
package com.cyvalio.sdk.core.callback;

public interface ResultCallback {
    void onResult(String result);
}
