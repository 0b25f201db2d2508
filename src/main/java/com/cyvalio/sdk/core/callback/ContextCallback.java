/*
 * Callback interface with one method that receives an Android Context.
 */
package com.cyvalio.sdk.core.callback;

import android.content.Context;

public interface ContextCallback {
    void onContextReady(Context context);
}
