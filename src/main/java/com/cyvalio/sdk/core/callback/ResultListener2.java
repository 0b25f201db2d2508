/*
 * Callback interface, same shape as ResultCallback, that receives one String result.
 */
package com.cyvalio.sdk.core.callback;

public interface ResultListener2 {

    void onResult(String result);

}
