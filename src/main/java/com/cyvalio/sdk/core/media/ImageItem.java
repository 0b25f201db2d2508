/*
 * Describes one gallery image by its media-store id, file path, thumbnail path and a timestamp.
 * Items sort by that timestamp, and a scaled bitmap of the file is decoded and cached on first
 * request. Instances are Serializable, but the cached bitmap is excluded and is decoded again
 * after deserialization.
 */
package com.cyvalio.sdk.core.media;

import android.graphics.Bitmap;

import com.cyvalio.sdk.basecommon.photopicker.utils.BitmapSampler;

import java.io.IOException;
import java.io.Serializable;

public class ImageItem implements Serializable, Comparable<ImageItem>
{
    private static final long serialVersionUID = 1L;

    public String imageId;
    public String path;
    public String thumbnailPath;
    public long dateModified;

    public boolean selected = false;

    public void setDateModified( long dateModified ){
        this.dateModified = dateModified;
    }

    public String getImageId() {
        return imageId;
    }

    public String getPath(){
        return path;
    }

    public long getDateModified(){
        return dateModified;
    }

    public String getThumbnailPath(){
        return thumbnailPath;
    }

    public boolean isSelected(){
        return selected;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Transient, so it is left out of serialization. It is filled lazily by getBitmap or set
     * directly by setBitmap.
     */
    private transient Bitmap bitmap;

    /**
     * Decodes path through BitmapSampler only while no bitmap is cached. If decoding throws
     * IOException, the trace is printed and null is returned, so a later call tries again.
     */
    public Bitmap getBitmap(){
        if( bitmap == null ){
            try {
                bitmap = BitmapSampler.decodeScaled(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }

    @Override
    public int compareTo(ImageItem another) {
        // Orders ascending by dateModified: 5 against 3 gives 1, equal values give 0, and 3
        // against 5 gives -1.
        return dateModified > another.dateModified ? 1 : (dateModified == another.dateModified ? 0 : -1);
    }
}
