/*
 * Runs on the handler's thread and hands a finished ThumbLoader's bitmap, view and secondary path
 * to its callback.
 */
package com.cyvalio.sdk.basecommon.photopicker.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

class NotifyRunnable implements Runnable {
    private final ThumbLoader loader;

    public NotifyRunnable(ThumbLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // thumbnail may be null here if every decode failed.
        loader.callback.onLoaded(loader.target, loader.thumbnail, new Object[]{loader.secondaryPath});
    }
}
