/*
 * Keeps decoded bitmaps in memory under their file path through soft references, which the garbage
 * collector may clear when memory is low, and loads missing ones on a background ThumbLoader
 * thread. showImage picks the gif path if one is given, else the image path, as the cache key. On
 * a hit it sets the bitmap on the ImageView at once. On a miss it clears the view and starts a
 * loader, which decodes the file, stores the result through putBitmap and posts the callback
 * through handler. softCache is shared by the calling thread and the loader threads, so each
 * access locks on it.
 */
package com.cyvalio.sdk.basecommon.photopicker.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/** @noinspection ALL */
public class BitmapCache extends Activity {
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object; ThumbLoader posts its callback here.
     */
    public Handler handler = new Handler();
    public final String tag = this.getClass().getSimpleName();
    private HashMap<String, SoftReference<Bitmap>> softCache = new HashMap<>(); //对象缓存

    public interface LoadCallback {
        void onLoaded(ImageView imageView, Bitmap bitmap, Object[] objects);
    }

    /**
     * 把bitmap放入缓存
     */
    public void putBitmap(String path, Bitmap bitmap) {
        // An empty path or a null bitmap is dropped, so a failed decode stores nothing and the
        // next showImage for that path loads again.
        if(!TextUtils.isEmpty(path) && bitmap != null) {
            synchronized(softCache) {
                softCache.put(path, new SoftReference<>(bitmap));
            }
        }
    }

    /**
     * 加载照片
     */
    public void showImage(final ImageView imageView, String gifPath, String imgPath, final LoadCallback callback) {
        if(TextUtils.isEmpty(gifPath) && TextUtils.isEmpty(imgPath)) {
            Log.e(tag, "no paths pass in");
            return;
        }
        String newPath;
        boolean isGifPath;
        // When both paths are set, the gif path wins, and imgPath stays available to ThumbLoader
        // as its fallback.
        if(!TextUtils.isEmpty(gifPath)) {
            isGifPath = true;
            newPath = gifPath;
        } else if(!TextUtils.isEmpty(imgPath)) {
            isGifPath = false;
            newPath = imgPath;
        } else {
            return;
        }
        SoftReference<Bitmap> ref;
        synchronized(softCache) {
            ref = softCache.get(newPath);
        }
        // A reference whose bitmap has been cleared counts as a miss; the reload then replaces the
        // entry through putBitmap.
        if(ref != null) {
            Bitmap bitmap = ref.get();
            if(bitmap != null) {
                // On a hit the callback runs on the caller's thread before the view is set, and it
                // gets imgPath rather than the cache key.
                if(callback != null) {
                    callback.onLoaded(imageView, bitmap, new Object[]{imgPath});
                }
                imageView.setImageBitmap(bitmap);
                Log.d(tag, "hit cache");
                return;
            }
        }
        // Clearing the view first keeps the previous image from showing while the loader runs.
        imageView.setImageBitmap(null);
        new ThumbLoader(this, isGifPath, gifPath, imgPath, newPath, callback, imageView).start();
    }

    /**
     * 按照给定尺寸解码图片
     */
    public Bitmap decodeFromPath(String imgPath) throws IOException {
        // The first pass only fills outWidth and outHeight without allocating pixels. It reads the
        // stream, so the file is reopened for the real decode.
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(imgPath)));
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, opt);
        bis.close();

        int desSize = 1024; // 图片的目标长度和宽度限制
        int scale = 0;
        // Each extra shift halves both sides until neither exceeds 1024. For 4000x3000, shift 1
        // gives 2000 (too big) and shift 2 gives 1000x750, so scale is 2 and inSampleSize is 4.
        while((opt.outWidth >> scale) > desSize || (opt.outHeight >> scale) > desSize) {
            scale++;
        }

        bis = new BufferedInputStream(new FileInputStream(new File(imgPath)));
        int inSampleSize = (int)Math.pow(2d, scale);
        opt.inSampleSize = inSampleSize;
        opt.inJustDecodeBounds = false;
        try {
            // The decode returns null for an unreadable image, and the finally block closes the
            // stream even if decoding throws.
            return BitmapFactory.decodeStream(bis, null, opt);
        } finally {
            bis.close();
        }
    }
}
