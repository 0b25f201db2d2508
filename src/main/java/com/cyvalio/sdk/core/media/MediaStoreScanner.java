/*
 * Reads the device media store through one shared instance. init stores a Context and its
 * ContentResolver, which every query uses, so it must run first. A scan loads thumbnail paths
 * keyed by image id, walks the image rows newest first, filters them, and groups the remaining
 * rows into ImageBucket objects keyed by bucket id, each item carrying its thumbnail path.
 * getBuckets runs scanByDateAdded when needed and returns those buckets. queryAlbums collects
 * audio album rows into maps, and getImagePathById looks up one image's file path.
 */
package com.cyvalio.sdk.core.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreScanner {

    public final String TAG = getClass().getSimpleName();

    /**
     * Created on the first getInstance call and reused afterwards, so every field below is shared
     * by all callers.
     */
    private static MediaStoreScanner instance;

    public Context context;
    /**
     * Null until init runs. Every query method dereferences it.
     */
    public ContentResolver resolver;

    /**
     * Maps an image id, as a decimal string, to its thumbnail file path. It is filled by
     * queryThumbnails and read when items are built.
     */
    public HashMap<String, String> thumbnailPaths = new HashMap<>();
    /**
     * One map per audio album row, appended by readAlbums. It is never cleared, so each
     * queryAlbums call adds rows again.
     */
    public List<HashMap<String, String>> albums = new ArrayList<>();
    /**
     * Buckets keyed by BUCKET_ID. Neither scan clears this map, so a later scan adds its items to
     * the buckets already held.
     */
    public HashMap<String, ImageBucket> buckets = new HashMap<>();

    private String cameraDirName = "Camera";
    private String screenshotDirName = "Screenshots";
    private String cameraPath, screenshotPath;

    /**
     * Set true at the end of either scan, even when no rows matched. getBuckets uses it to skip
     * scanning.
     */
    public boolean scanned = false;
    /**
     * 10 * 1024 = 10240 bytes. scanByDateAdded keeps only files strictly larger than this.
     */
    private static final long minSizeBytes = 1024 * 10;
    /**
     * Compared with equals against the whole file path in scanByDateModified, not as substrings.
     */
    private static final String[] SCREENSHOT_NAMES = {
            "screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture",
            "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap",
            "openscreen", "screen_lock", "截屏", "Screenshots"
    };

    /**
     * Resolves DCIM/Camera and DCIM/Screenshots under public external storage once. The
     * scanByDateModified prefix test reads these paths.
     */
    private MediaStoreScanner()
    {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraFile = new File(file, cameraDirName);
        File screenshotFile = new File(file, screenshotDirName);
        cameraPath = cameraFile.getAbsolutePath();
        screenshotPath = screenshotFile.getAbsolutePath();
    }

    /**
     * Walks every thumbnail row. A later row with the same IMAGE_ID replaces the earlier path, so
     * one path per image is kept.
     */
    private void fillThumbnails(Cursor cursor) {
        if( cursor.moveToFirst() ) {
            int _id_idx = cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int image_id_idx = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int path_idx = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                int _id = cursor.getInt(_id_idx);
                int image_id = cursor.getInt(image_id_idx);
                String path = cursor.getString(path_idx);
                // Prefixing "" turns the int id into a string, for example 42 becomes "42", to
                // match the string ids read later from Images.Media._ID.
                thumbnailPaths.put("" + image_id, path);
            }while( cursor.moveToNext() );
        }
    }

    public static MediaStoreScanner getInstance()
    {
        if (instance == null) instance = new MediaStoreScanner();
        return instance;
    }

    /**
     * The cursor is closed only after fillThumbnails has copied every row into thumbnailPaths.
     */
    private void queryThumbnails()
    {
        final String[] thumbColumns = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, null, null, null);
        fillThumbnails(cursor);
        cursor.close();
    }

    /**
     * Only the first Context is kept. Later calls are ignored even when they pass a different
     * Context.
     */
    public void init(Context context)
    {
        if( this.context == null ) {
            this.context = context;
            this.resolver = context.getContentResolver();
        }
    }

    // 读取媒体库中的相册
    public void queryAlbums()
    {
        // Reads the audio album table, and readAlbums turns each row into a map.
        String[] projection = new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.ALBUM_KEY,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS,
        };
        Cursor cursorAlbums = resolver.query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                projection,	null, null,	null);
        readAlbums(cursorAlbums);
        cursorAlbums.close();
    }

    // 读取相册缩略图等信息
    private void readAlbums(Cursor cursor)
    {
        if( cursor.moveToFirst() )
        {
            int _id_column = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
            int album_column = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
            int albumart_column = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);
            int albumkey_column = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_KEY);
            int artist_column = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
            int numofsongs_column = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
            do
            {
                int    _id = cursor.getInt( _id_column );
                String album = cursor.getString( album_column );
                String albumart = cursor.getString( albumart_column );
                String albumkey = cursor.getString( albumkey_column );
                String artist = cursor.getString( artist_column );
                int    numofsongs = cursor.getInt( numofsongs_column );

                Log.i(TAG, _id + " album:" + album + " albumArt:" + albumart + "albumKey: " + albumkey + " artist: " + artist + " numOfSongs: " + numofsongs + "---");

                // A raw map holding Integer values for id and song count and String values for the
                // rest. Some keys are MediaStore column names and others are the literals
                // albumArt, albumKey and numOfSongs.
                HashMap hm = new HashMap();
                hm.put(MediaStore.Audio.Albums._ID, _id);
                hm.put(MediaStore.Audio.Albums.ALBUM, album);
                hm.put("albumArt", albumart);
                hm.put("albumKey", albumkey);
                hm.put(MediaStore.Audio.Albums.ARTIST, artist);
                hm.put("numOfSongs", numofsongs);
                albums.add(hm);

            } while( cursor.moveToNext() );
        }
    }

    // 媒体库所有图片，按照修改时间排序
    public void scanByDateModified()
    {
        long timeStart = System.currentTimeMillis();

        // Thumbnails are loaded first so that thumbnailPaths is ready when each item is built
        // below.
        queryThumbnails();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED
        };
        // Rows come newest first, and items are appended in row order, so each bucket's list also
        // runs newest to oldest.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED+" desc";
        Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        // An empty result skips the loop, leaving buckets as it was.
        if( cur.moveToFirst() )
        {
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks a column
            // from the projection.
            int _id_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int path_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int name_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int title_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            int size_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int bucket_display_name_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucket_id_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int picasa_id_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
            int date_modified_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);

            int count = cur.getCount();
            do
            {
                String id = cur.getString( _id_column );
                String name = cur.getString( name_column );
                String path = cur.getString( path_column );
                String title = cur.getString( title_column );
                String size = cur.getString( size_column );
                String bucket = cur.getString( bucket_display_name_column );
                String bucketId = cur.getString( bucket_id_column );
                String picasaId = cur.getString( picasa_id_column );
                long dateModified = cur.getLong( date_modified_column );
                Log.i(TAG, id + ", bucketId: " + bucketId + ", picasaId: " + picasaId + " name:" + name + " path:" + path + " title: " + title + " size: " + size + " bucket: " + bucket + " modified: " + dateModified + "---");

                // 只保留相机和截屏目录中的图片
                if( !(path.startsWith(cameraPath) || path.startsWith(screenshotPath)) )
                {
                    boolean screenshot = false;
                    for(String screenshotName : SCREENSHOT_NAMES ){
                        if( path.equals(screenshotName) ){
                            screenshot = true;
                            break;
                        }
                    }
                    if( !screenshot ){
                        File file = new File(path);
                        if( file.exists() ){
                            long size2 = file.length();
                        }
                    }
                    continue;
                }

                // Only paths that begin with cameraPath or screenshotPath reach this line. The
                // test is a plain prefix, so a path such as .../DCIM/Camera2/a.jpg also passes.
                // The first row for a bucket id creates the bucket and takes its display name from
                // that row.
                ImageBucket imageBucket = buckets.get(bucketId);
                if( imageBucket == null )
                {
                    imageBucket = new ImageBucket();
                    buckets.put(bucketId, imageBucket);

                    imageBucket.items= new ArrayList<>();
                    imageBucket.bucketName = bucket;
                }
                // count is raised together with each add, so it equals items.size() for buckets
                // built by these scans.
                imageBucket.count++;
                ImageItem imageItem = new ImageItem();
                imageItem.imageId = id;
                imageItem.path = path;
                // Null when no thumbnail row exists for this id.
                imageItem.thumbnailPath = thumbnailPaths.get(id);
                imageItem.dateModified = dateModified;
                imageBucket.items.add(imageItem);
            } while( cur.moveToNext() );
        }
        cur.close();
        for(Map.Entry<String,ImageBucket> entry : buckets.entrySet()){
            ImageBucket imageBucket = entry.getValue();
            Log.d(TAG, entry.getKey() + ", " + imageBucket.bucketName + ", " + imageBucket.count + " ---------- " );
            if( imageBucket.items != null ){
                for(int j = 0; j < imageBucket.items.size(); j++){
                    ImageItem imageItem = imageBucket.items.get(j);
                    Log.e(TAG, "----- " + imageItem.imageId + ", " + imageItem.path + ", " + imageItem.thumbnailPath);
                }
            }
        }
        // Marked scanned after the logging, whether or not any image was kept.
        scanned = true;
        long timeEnd = System.currentTimeMillis();
        Log.d(TAG, "use time: " + (timeEnd - timeStart) + " ms");
    }

    // 媒体库所有图片，按照添加时间排序
    public void scanByDateAdded()
    {
        long timeStart = System.currentTimeMillis();

        queryThumbnails();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED
        };
        // Newest additions come first, so bucket lists run from newest to oldest by add time.
        String sortOrder = MediaStore.Images.Media.DATE_ADDED+" desc";
        Cursor cur = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        if( cur.moveToFirst() )
        {
            int _id_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int path_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int name_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int title_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            int size_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int bucket_display_name_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucket_id_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int picasa_id_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
            int date_added_column = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);

            int count = cur.getCount();
            do{
                String id = cur.getString( _id_column );
                String name = cur.getString( name_column );
                String path = cur.getString( path_column );
                String title = cur.getString( title_column );
                String size = cur.getString( size_column );
                String bucket = cur.getString( bucket_display_name_column );
                String bucketId = cur.getString( bucket_id_column );
                String picasaId = cur.getString( picasa_id_column );
                long dateAdded = cur.getLong( date_added_column );
                Log.i(TAG, id + ", bucketId: " + bucketId + ", picasaId: " + picasaId + " name:" + name + " path:" + path + " title: " + title + " size: " + size + " bucket: " + bucket + " modified: " + dateAdded + "---");

                // 只保留存在且大于最小尺寸的文件
                File file = new File(path);
                // A missing file fails exists(). A 10240-byte file is dropped and a 10241-byte
                // file is kept, because the comparison is strict.
                boolean ok = file.exists() && file.length() > minSizeBytes;
                if( !ok ) continue;

                // The grouping mirrors scanByDateModified: one bucket per BUCKET_ID, named after
                // the first kept row.
                ImageBucket imageBucket = buckets.get(bucketId);
                if( imageBucket == null )
                {
                    imageBucket = new ImageBucket();
                    buckets.put(bucketId, imageBucket);

                    imageBucket.items= new ArrayList<>();
                    imageBucket.bucketName = bucket;
                }
                imageBucket.count++;
                ImageItem imageItem = new ImageItem();
                imageItem.imageId = id;
                imageItem.path = path;
                imageItem.thumbnailPath = thumbnailPaths.get(id);
                // The dateModified field holds DATE_ADDED here, so compareTo orders these items by
                // when they were added.
                imageItem.dateModified = dateAdded;
                imageBucket.items.add(imageItem);
            } while( cur.moveToNext() );
        }
        cur.close();
        for(Map.Entry<String,ImageBucket> entry : buckets.entrySet()){
            ImageBucket imageBucket = entry.getValue();
            Log.d(TAG, entry.getKey() + ", " + imageBucket.bucketName + ", " + imageBucket.count + " ---------- " );
            if( imageBucket.items != null ){
                for(int j = 0; j < imageBucket.items.size(); j++){
                    ImageItem imageItem = imageBucket.items.get(j);
                    Log.e(TAG, "----- " + imageItem.imageId + ", " + imageItem.path + ", " + imageItem.thumbnailPath);
                }
            }
        }
        // getBuckets reads this flag to decide whether to scan.
        scanned = true;
        long timeEnd = System.currentTimeMillis();
        Log.d(TAG, "use time: " + (timeEnd - timeStart) + " ms");
    }

    /**
     * The condition reduces to rescan || !scanned, so it scans on the first call or on request.
     * Because buckets is not cleared, a rescan adds every qualifying image again. The returned
     * list is new, but its order follows HashMap iteration, not dates.
     */
    public List<ImageBucket> getBuckets( boolean rescan )
    {
        if( rescan || (!rescan && !scanned) ) scanByDateAdded();
        List<ImageBucket> ls = new ArrayList<>();
        for(Map.Entry<String,ImageBucket> entry : buckets.entrySet()){
            ls.add(entry.getValue());
        }
        return ls;
    }

    // 通过媒体库Id取出原图路径
    public String getImagePathById(String imageId)
    {
        Log.i(TAG, "---(^o^)----" + imageId);
        String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
        String whereClause = MediaStore.Images.Media._ID+"=?";
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, whereClause, new String[]{ imageId }, null);

        String path = null;
        if( cursor != null && cursor.moveToFirst() )
        {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
        }
        // Closed on every path where a cursor was returned, including when no row matched.
        if( cursor != null ) cursor.close();
        return path;
    }
}
