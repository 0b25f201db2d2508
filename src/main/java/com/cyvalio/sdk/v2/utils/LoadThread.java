/*
 * Background thread that decodes one image for BitmapCache.display and caches it. When a callback
 * exists, it posts a ResultRunnable to the cache's handler so the callback runs on that handler's
 * thread.
 */
package com.cyvalio.sdk.v2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class LoadThread extends Thread {
    public Bitmap bitmap;
    public final BitmapCache cache;
    public final boolean fromFile;
    public final String path;
    public final String url;
    public final String cacheKey;
    public final BitmapCache.ImageCallback callback;
    public final ImageView view;


    public LoadThread(BitmapCache cache, boolean fromFile, String path, String url, String cacheKey, BitmapCache.ImageCallback callback,
                      ImageView view) {
        super();
        this.cache = cache;
        this.fromFile = fromFile;
        this.path = path;
        this.url = url;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.view = view;
    }


    public void run() {
        try {
            if (fromFile) {
                // A full-size decode of the local path comes first; if it returns null, url is
                // opened as a local file with the 1024-pixel sampled decode.
                this.bitmap = BitmapFactory.decodeFile(this.path);
                if (bitmap == null) {
                    this.bitmap = this.cache.decodeSampled(this.url);
                }
            } else {
                this.bitmap = this.cache.decodeSampled(this.url);
            }
        } catch (Exception localException) {
        }
        // Any exception above leaves bitmap null, so nothing is cached, yet the callback is still
        // posted with a null bitmap.
        cache.cacheBitmap(this.cacheKey, this.bitmap);
        if (this.callback != null)
            this.cache.handler.post(new ResultRunnable(this));
    }
}
