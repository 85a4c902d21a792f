/*
 * Serializable row data for DataAdapter that holds a media path, a type code and a close flag.
 */
package com.qualerel.android.module.media.adapter;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ImageData implements DataAdapter.AdapterData, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false and is set directly after construction, as MediaViewerBucketActivity does.
     */
    public boolean isShowClose;
    private String mediaPath;
    private int mediaType;

    public boolean isVideo() {
        // Only type code 3 counts as video. Every other code is treated as an image and loaded
        // from the file.
        return this.mediaType == 3;
    }

    public String getMediaPath() {
        return this.mediaPath;
    }

    public boolean isCanShowClose() {
        return this.isShowClose;
    }

    public ImageData(String mediaPath, int mediaType) {
        this.mediaPath = mediaPath;
        this.mediaType = mediaType;
    }
}
