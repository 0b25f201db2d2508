/*
 * Decodes an image file scaled down by a power of two, so that neither side goes over 2000 pixels.
 * The same two-pass method is used as in BitmapCache.decodeFromPath, but with a larger limit.
 */
package com.cyvalio.sdk.basecommon.photopicker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvalio.sdk.core.media.ImageItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class BitmapSampler {
    /**
     * Static fields like these two are shared by every caller in the process.
     */
    public static int sampleLimit;
    public static ArrayList<ImageItem> imageItems = new ArrayList<>();

    /**
     * 按照给定尺寸解码图片
     */
    public static Bitmap decodeScaled(String imgPath) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(
                new FileInputStream(new File(imgPath)));
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, opt);
        bis.close();

        int desSize = 2000; // 目标长度和宽度
        int scale = 0;
        // 右移一位相当于除以2,这里相当于除以2的scale次幂
        // opt.outWidth,opt.outHeight为原图实际宽高值
        while(true) {
            // For 5000x3000, 5000>>1 is 2500 and still too big, while >>2 gives 1250x750, so scale
            // is 2 and inSampleSize is 4. If the bounds pass fails, both sizes are -1 and the loop
            // stops at 0.
            if(opt.outWidth >> scale > desSize || opt.outHeight >> scale > desSize) {
                scale++;
            } else {
                break;
            }
        }

        bis = new BufferedInputStream(
                new FileInputStream(new File(imgPath)));
        int inSampleSize = (int)Math.pow(2d, scale);
        opt.inSampleSize = inSampleSize;
        opt.inJustDecodeBounds = false;
        // This returns null when the file cannot be decoded as an image.
        Bitmap bitmap = BitmapFactory.decodeStream(bis, null, opt);
        bis.close();
        return bitmap;
    }
}
