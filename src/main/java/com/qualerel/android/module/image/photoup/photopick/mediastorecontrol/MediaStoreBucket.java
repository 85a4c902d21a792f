/*
 * Holds one image folder from the media store: its id, display name, a cover image path and how
 * many images share its id.
 */
package com.qualerel.android.module.image.photoup.photopick.mediastorecontrol;

import com.meituan.robust.ChangeQuickRedirect;

public class MediaStoreBucket {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 1 because a bucket is created only when the first image with its id is read.
     */
    private int count = 1;
    private final String bucketId, bucketName, coverPath;

    public MediaStoreBucket(String bucketId, String bucketName, String coverPath) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.coverPath = coverPath;
    }

    public void incrementCount() {
        count++;
    }

    public int getCount() {
        return count;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    @Override
    public String toString() {
        return bucketName;
    }
}
