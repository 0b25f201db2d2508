/*
 * Loads bitmaps into ImageViews and keeps them in a memory cache of soft references, keyed by
 * path. display picks the key (the local path, else the url) and uses a cached bitmap at once if
 * it is still live. Otherwise it clears the view and starts a LoadThread. That thread decodes the
 * image, stores it through cacheBitmap and posts the result through handler to the ImageCallback,
 * so worker threads write the map while display reads it.
 */
package com.cyvalio.sdk.v2.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {


    /**
     * 回调接口
     * <p>
     * 加载图片完成时的回调接口，用来加载到图片完成后处理一些操作。
     */
    public interface ImageCallback {
        /**
         * Receives the view, the bitmap (null when loading failed) and the url as the single extra
         * parameter.
         */
        void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
        }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object, where the load thread's callbacks then run.
     */
    public Handler handler = new Handler();

    public final String tag = this.getClass().getSimpleName(); // 程序tag

    /**
     * The system may reclaim bitmaps here under memory pressure; a reclaimed entry stays in the
     * map with a null referent and counts as a miss.
     */
    private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>(); // 图片缓存器

    /**
     * 将Bitmap缓存。缓存是使用HashMap来存储的，图片使用的是软引用方式，防止OOM异常。
     *
     * @param path   文件路径名，作为HashMap的key。
     * @param bitmap
     */
    public void cacheBitmap(String path, Bitmap bitmap) {
        // Empty keys and null bitmaps are ignored, so a failed load leaves any existing entry in
        // place.
        if (!TextUtils.isEmpty(path) && bitmap != null)
            cache.put(path, new SoftReference<Bitmap>(bitmap));
    }

    /**
     * 加载图片：先从缓存中获取，缓存中没有时启动新线程从本地文件解码并缓存。
     *
     * @param imageView Android UI界面中的ImageView
     * @param localPath 图片的本地路径，不为空时优先使用，并作为缓存的key
     * @param url       备用的图片路径，localPath为空时作为缓存的key，并作为参数传给回调接口
     * @param callback  回调接口，处理加载完成图片后一些事件
     */
    public void display(ImageView imageView, String localPath, String url, ImageCallback callback) {
        if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(url))
            return;

        boolean isLoadFromFile = false;
        String path = null;
        if (!TextUtils.isEmpty(localPath)) {
            isLoadFromFile = true;
            path = localPath;
        } else if (!TextUtils.isEmpty(url)) {
            isLoadFromFile = false;
            path = url;
        } else {
            return;
        }

        // 缓存中存在且软引用未被回收时，直接使用缓存的图片。
        if (cache.containsKey(path)) {
            SoftReference<Bitmap> reference = cache.get(path);
            Bitmap bitmap = reference.get();
            if (bitmap != null) {
                if (callback != null)
                    callback.onImageLoaded(imageView, bitmap, url);
                imageView.setImageBitmap(bitmap);
                return;
            }
        }
        // On a miss the view is cleared at once; after loading, the bitmap reaches the view only
        // through the callback.
        imageView.setImageBitmap(null);

        // 如果软引用已经为空，启动新线程执行加载图片的后续操作。
        new LoadThread(this, isLoadFromFile, localPath, url, path, callback, imageView).start();
    }


    /**
     * 根据文件的本地路径获取文件并转换压缩成Bitmap对象<br>
     * 此方法会在内部使用到Options对Bitmap进行压缩：采样率取2的幂，使图片的宽和高都不超过1024像素<br>
     * 这样可以避免OOM异常
     *
     * @param path
     * @return
     * @throws IOException
     */
    public Bitmap decodeSampled(String path) throws IOException {
        InputStream is = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        is.close();
        // Finds the smallest shift that brings both sides to 1024 or less; for example, 3000x2000
        // needs shift 2 (750x500), giving inSampleSize 4.
        int sampleSize = 0;
        while (options.outWidth >> sampleSize > 1024 || options.outHeight >> sampleSize > 1024) {
            sampleSize++;
        }
        is = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, sampleSize);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            is.close();
        }
        return bitmap;
    }
}
