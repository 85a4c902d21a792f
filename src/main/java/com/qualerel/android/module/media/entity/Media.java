/*
 * Keeps the path, MediaStore media type and id of a file, plus duration and dimensions that
 * loaders set afterwards. The constructor stores only path, type and id, dropping name, time, size
 * and folder name. getUri builds a content Uri in the video or images collection by type. It
 * returns null when id is not positive, which is the case for the factory methods except
 * createImage(path, id).
 */
package com.qualerel.android.module.media.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;

public class Media implements Serializable {
    public String path;
    public int mediaType;
    public int id;
    public int duration;
    public int height;
    public int width;

    public Media(String path, String name, long time, int type, long size, int id, String parentFolderName) {
        this.path = path;
        this.mediaType = type;
        this.id = id;
    }

    public Uri getUri() {
        if (id > 0) {
            return ContentUris.withAppendedId(isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        }
        return null;
    }

    /**
     * Any type other than MEDIA_TYPE_VIDEO, including 0, counts as an image here and in getUri.
     */
    public boolean isVideo() {
        return mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    public static Media createVideo(String path) {
        return new Media(path, "", 0, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 0, 0, "");
    }

    public static Media createImage(String path) {
        return new Media(path, "", 0, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0, 0, "");
    }

    public static Media createImage(String path, int id) {
        return new Media(path, "", 0, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0, id, "");
    }
}
