/*
 * Maps a filter type to the LoaderCallbacks that queries MediaStore for videos, for images and
 * videos, or for images. Each loader gets the same context and callback.
 */
package com.qualerel.android.module.media.data;

import android.content.Context;

import androidx.loader.app.LoaderManager;

public class MediaLoaderFactory {
    public static LoaderManager.LoaderCallbacks createLoader(Context context, DataCallback callback, int fileterType) {
        LoaderManager.LoaderCallbacks loader;
        switch (fileterType) {
            case MediaData.FILTER_TYPE_VIDEO://视频
                loader = new VideoCursorLoader(context, callback);
                break;
            case MediaData.FILTER_TYPE_MEDIA://图片视频
                loader = new MediaCursorLoader(context, callback);
                break;
            case MediaData.FILTER_TYPE_PHOTO://图片
            // Any value that is not one of the three types also gets the image loader.
            default:
                loader = new ImageCursorLoader(context, callback);
                break;
        }
        return loader;
    }
}
