/*
 * A one-shot thread that decodes a single image for BitmapCache.showImage. It stores the result in
 * the cache under cacheKey and, if a callback was given, posts NotifyRunnable to the cache's
 * handler. The fields are public so that NotifyRunnable can read them on the handler thread, and
 * run writes thumbnail before posting.
 */
package com.cyvalio.sdk.basecommon.photopicker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ThumbLoader extends Thread {
    public Bitmap thumbnail; // 缩略图对象,位图对象

    public final BitmapCache cache;

    /**
     * True when showImage chose primaryPath as the key, so decoding tries it first.
     */
    public final boolean usePrimary;
    public final String primaryPath; // gifPath
    public final String secondaryPath; // imgPath
    public final String cacheKey; // newPath

    public final BitmapCache.LoadCallback callback;
    public final ImageView target;

    public ThumbLoader(BitmapCache cache, boolean usePrimary, String primaryPath, String secondaryPath, String cacheKey, BitmapCache.LoadCallback callback, ImageView callbackImg) {
        this.cache = cache;
        this.usePrimary = usePrimary;
        this.primaryPath = primaryPath;
        this.secondaryPath = secondaryPath;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.target = callbackImg;
    }

    @Override
    public void run() {
        try {
            if(usePrimary) {
                // The primary file is decoded at full size and returns null on failure. Only then
                // is the secondary path tried, sampled down to 1024 pixels.
                thumbnail = BitmapFactory.decodeFile(primaryPath);
                if(thumbnail == null) {
                    thumbnail = cache.decodeFromPath(secondaryPath);
                }
            } else {
                thumbnail = cache.decodeFromPath(secondaryPath);
            }
        } catch(Exception e) {
        }

        Log.e(cache.tag, "-------thumb------" + thumbnail);
        // putBitmap ignores null, so a failed load is not cached.
        cache.putBitmap(cacheKey, thumbnail);
        if(callback != null) {
            // The callback is posted rather than called, so it runs on the handler's thread
            // instead of this worker thread.
            cache.handler.post(new NotifyRunnable(this));
        }
    }
}
