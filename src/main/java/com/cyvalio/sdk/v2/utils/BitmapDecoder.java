/*
 * Decodes an image file down-sampled by a power of two so that neither side exceeds 2000 pixels,
 * using a bounds-only pass first and a full decode second.
 */
package com.cyvalio.sdk.v2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvalio.sdk.core.media.ImageItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BitmapDecoder {

    public static int loadCount;

    public static ArrayList<ImageItem> pending = new ArrayList<>();

    /**
     * 解码图片文件，采样率取2的幂，使图片的宽和高都不超过2000像素
     */
    public static Bitmap decode(String path) throws IOException {
        Bitmap bitmap;
        InputStream inputSteam = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputSteam, null, options);
        inputSteam.close();
        int sampleSize = 0;
        // For example, a 4500x3000 image needs shift 2 (1125x750), so inSampleSize becomes 4;
        // images already within 2000 keep shift 0 and sample size 1.
        while (options.outWidth >> sampleSize > 2000 || options.outHeight >> sampleSize > 2000) {
            sampleSize++;
        }
        // Reopened because the bounds pass read the first stream to its end.
        inputSteam = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, sampleSize);
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeStream(inputSteam, null, options);
        } finally {
            inputSteam.close();
        }
        return bitmap;
    }
}
