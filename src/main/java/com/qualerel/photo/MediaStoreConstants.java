package com.qualerel.photo;

import android.net.Uri;
import android.provider.MediaStore;

/** Where the photo queries read from and which columns they read. */
public class MediaStoreConstants {
    public static final Uri CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /** "_id" is there for cursor adapters; the others are read by name. */
    public static final String[] PROJECTION = new String[]{
            "_id", "bucket_id", "bucket_display_name", "_data", "date_added"};
}
