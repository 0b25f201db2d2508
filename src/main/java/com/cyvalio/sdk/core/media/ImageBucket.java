/*
 * Holds the images grouped under one media-store bucket, with its display name and a running
 * count.
 */
package com.cyvalio.sdk.core.media;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> items;
}
