/*
 * Callback interface with one method that receives a String of text.
 */
package com.cyvalio.sdk.core.callback;

public interface TextListener {

    void onText(String text);

}
