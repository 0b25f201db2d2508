/*
 * Loads a bundled archive from the app's assets, passes its bytes through HexCodec.xorCipher,
 * unzips the result and keeps image entries as decoded Bitmaps and .xml entries as raw byte
 * buffers in two static maps keyed by entry name. getBitmap and getXml fill these lazily: when
 * their own map is null or empty they call loadArchive with a fixed asset path and then look the
 * name up. Each loadArchive call replaces both maps. downloadBitmap stands apart and decodes an
 * image fetched over HTTP.
 */
package com.cyvalio.sdk.core.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * @Description apk里的资源包
 */
public class AssetBundleCache {
    /**
     * Keyed by ZipEntry.toString(), which is the entry name. A value can be null when
     * BitmapFactory could not decode the entry.
     */
    public static Map<String, Bitmap> bitmapCache;
    /**
     * Each value holds the full uncompressed bytes of one .xml entry. A later entry with the same
     * name replaces an earlier one.
     */
    public static Map<String, ByteArrayOutputStream> xmlCache;

    public static Bitmap getBitmap(Context context, String name) {
        // The reload test looks only at this map, so an archive with no image entries leaves it
        // empty and every call opens and unpacks the asset again.
        if (bitmapCache == null || bitmapCache.size() == 0) {
            loadArchive(context, "mqwext/mqwg.bin");
        }
        if (bitmapCache != null) {
            if (bitmapCache.containsKey(name)) {
                return bitmapCache.get(name);
            }
        }
        return null;
    }

    /**
     * Always returns "". Any exception is printed and swallowed, so the maps keep only the entries
     * read before the failure.
     */
    public static String loadArchive(Context context, String path) {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        // New maps are created before the asset is opened, so a reload drops earlier entries even
        // if the open then fails.
        bitmapCache = new HashMap<String, Bitmap>();
        xmlCache = new HashMap<String, ByteArrayOutputStream>();

        ZipInputStream zip = null;
        try {
            InputStream inputStream = context.getAssets().open(path);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buff = new byte[100];
            int rc = 0;
            // Reads the whole asset into memory in 100-byte chunks. The loop stops as soon as read
            // returns 0 or -1.
            while ((rc = inputStream.read(buff, 0, 100)) > 0) {
                output.write(buff, 0, rc);
            }

            // xorCipher changes the array in place and returns it. The zip reader below works on
            // those transformed bytes.
            byte[] data = HexCodec.xorCipher(output.toByteArray());
            // 对byte[]数组进行解压处理
            ByteArrayInputStream buffer = new ByteArrayInputStream(data);
            zip = new ZipInputStream(buffer);

            ZipEntry entry = zip.getNextEntry();
            while (entry != null) {
                // 如果是文件夹，不处理
                if (!entry.isDirectory()) {
                    // 处理zip包里面的文件
                    if (entry.getName().contains(".jpg") || entry.getName().contains(".png")) {
                        // 处理图片文件
                        Bitmap bitmap = BitmapFactory.decodeStream(zip);
                        bitmaps.add(bitmap);
                        // Names are matched by substring, not suffix. decodeStream reads from the
                        // zip stream at the current entry, and only the first bitmap for a given
                        // name is stored.
                        if (!bitmapCache.containsKey(entry.toString()))
                            bitmapCache.put(entry.toString(), bitmap);
                    }
                    if (entry.getName().contains(".xml")) {
                        ByteArrayOutputStream bout = new ByteArrayOutputStream();
                        byte[] bbuff = new byte[1024];
                        int len = 0;
                        // The loop ends at -1, which ZipInputStream returns at the end of the
                        // current entry, not the end of the archive.
                        while (((len = zip.read(bbuff, 0, 1024)) > -1)) {
                            bout.write(bbuff, 0, len);
                        }
                        xmlCache.put(entry.toString(), bout);
                    }
                }
                // 获取下一个入口
                entry = zip.getNextEntry();
            }
            zip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static ByteArrayOutputStream getXml(Context context, String name) {
        if (xmlCache == null || xmlCache.size() == 0) {
            loadArchive(context, "mqwext/mqwg.bin");
        }
        if (xmlCache != null) {
            if (xmlCache.containsKey(name)) {
                return xmlCache.get(name);
            }
        }
        return null;
    }

    /**
     * Only a 6000 ms connect timeout is set. The call blocks the calling thread and returns null
     * on any exception or on a body that BitmapFactory cannot decode.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            InputStream inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
