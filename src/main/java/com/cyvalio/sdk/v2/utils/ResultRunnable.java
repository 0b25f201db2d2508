/*
 * Runs on the handler's thread and passes the load thread's view, bitmap and url to its callback,
 * which LoadThread posts only when non-null.
 */
package com.cyvalio.sdk.v2.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ResultRunnable implements Runnable {
    public final LoadThread loadThread;

    public ResultRunnable(LoadThread loadThread) {
        this.loadThread = loadThread;
    }

    public void run() {
        this.loadThread.callback.onImageLoaded(this.loadThread.view, this.loadThread.bitmap, new Object[]{this.loadThread.url});
    }
}
