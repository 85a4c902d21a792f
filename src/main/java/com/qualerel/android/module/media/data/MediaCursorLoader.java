/*
 * Queries images and videos together from the MediaStore files table and groups them into folders
 * for a picker. onCreateLoader filters by media type and an optional bucket, newest first.
 * onLoadFinished drops rows outside the length and size limits and fills each Media with its
 * duration and dimensions. It then adds each one to an all-media folder, to an all-videos folder
 * when it is a video, and to its own bucket. The DataCallback receives the combined folder first,
 * then the video folder when any video was kept.
 */
package com.qualerel.android.module.media.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.media.entity.Folder;
import com.qualerel.android.module.media.entity.Media;

import java.util.ArrayList;

public class MediaCursorLoader extends LoaderM implements LoaderManager.LoaderCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    /**
     * Projection for the query; index 4, DATE_ADDED, is the sort key, and rows are later read by
     * column name.
     */
    private String[] mediaColumns = {
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.PARENT};

    private DataCallback dataCallback;

    public MediaCursorLoader(Context context, DataCallback dataCallback) {
        this.context = context;
        this.dataCallback = dataCallback;
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, 22843, new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        if (result.isSupported) {
            return (Loader) result.result;
        }
        // Keeps only image and video rows; other files in the table are excluded.
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        String[] selectionArgs = null;
        if (bundle != null && bundle.containsKey("bucket_id")) {
            // The bucket clause is appended with AND, so it narrows the type filter; its value is
            // bound as a query argument.
            selection += " AND " + MediaStore.Images.Media.BUCKET_ID + " = ?";
            selectionArgs = new String[]{bundle.getString("bucket_id")};
        }
        // The external files table holds both images and videos, so one query covers both types.
        Uri image_URI = MediaStore.Files.getContentUri("external");
        return new CursorLoader(context, image_URI, mediaColumns, selection, selectionArgs, mediaColumns[4] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        if (PatchProxy.proxy(new Object[]{loader, o}, this, changeQuickRedirect, false, 22844, new Class[]{Loader.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }

        ArrayList<Folder> bucketItems = new ArrayList<>();
        Folder allImagesBucket = new Folder("所有图片和视频");
        Folder allVideoBucket = new Folder("所有视频");
        Cursor cursor = (Cursor) o;
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String bucket = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

            String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

            String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));

            long date_added = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));

            int media_type = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));

            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));

            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

            int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
            int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
            // This check applies to every row, images included, so any row reporting more than
            // 120000 ms is skipped whatever its type.
            if (duration > (2 * 60 * 1000)) {//视频长度大于2分钟不展示

                continue;
            }

            // Videos are kept only from 3000 ms up to 120000 ms, so 2999 is dropped and 120000 is
            // kept.
            if (media_type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO && duration < 3000) {//视频小于3秒不展示
                continue;
            }

            // Rows with a reported size of 0 or less are skipped.
            if (size < 1) {
                continue;
            }
            if (TextUtils.isEmpty(bucket)) {
                bucket = getParentFolderName(data);
            }

            if (TextUtils.isEmpty(bucket)) {
                continue;
            }
            // The media type comes straight from the cursor, so images and videos keep their own
            // type.
            Media media = new Media(data, displayName, date_added, media_type, size, id, bucket);
            media.duration = duration;
            media.width = width;
            media.height = height;
            allImagesBucket.addMedias(media);

            if (media_type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                allVideoBucket.addMedias(media);
            }

            int index = findFolderIndex(bucketItems, bucket, bucketId);

            if (index != -1) {
                bucketItems.get(index).addMedias(media);
            } else {
                Folder tempBucket = new Folder(bucket, bucketId);
                tempBucket.addMedias(media);
                bucketItems.add(tempBucket);
            }
        }

        // The videos folder is added only when at least one video passed the filters.
        if (allVideoBucket.getMedias().size() > 0) {
            bucketItems.add(0, allVideoBucket);
        }
        // Named images-only when no video was kept, whatever name was given at construction.
        allImagesBucket.name = allVideoBucket.getMedias().size() > 0 ? "所有图片和视频" : "所有图片";
        // Inserted at index 0 after the videos folder, which pushes that folder to index 1. The
        // final order is all media, videos, then buckets in first-seen order.
        bucketItems.add(0, allImagesBucket);
        dataCallback.onData(bucketItems);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
