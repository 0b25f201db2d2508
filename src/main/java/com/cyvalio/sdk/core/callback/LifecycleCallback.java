/*
 * Callback interface of lifecycle hooks, each given a Context; onAttach also gets a
 * RelativeLayout, and onStateChanged gets a Boolean show flag.
 */
package com.cyvalio.sdk.core.callback;

import android.content.Context;
import android.widget.RelativeLayout;

public interface LifecycleCallback {

    void onInit(Context context);
    void onAttach(Context context, RelativeLayout floatLayout);
    void onStateChanged(Context context, Boolean isShow);

    void onPause(Context context);
    void onResume(Context context);
    void onRelease(Context context);

}
