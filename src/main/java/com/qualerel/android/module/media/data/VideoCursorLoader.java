/*
 * Queries the external MediaStore files table for video rows, newest first and optionally limited
 * to one bucket, and groups them into folders for a DataCallback. onCreateLoader builds the
 * CursorLoader. When its cursor arrives, onLoadFinished turns each acceptable row into a Media and
 * adds it to an all-videos folder and to its bucket's folder. It then puts the all-videos folder
 * at index 0 and calls onData. Rows that are too long, too short, empty or without any bucket name
 * are skipped.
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

import com.qualerel.android.module.media.entity.Folder;
import com.qualerel.android.module.media.entity.Media;

import java.util.ArrayList;

public class VideoCursorLoader extends LoaderM implements LoaderManager.LoaderCallbacks{
    /**
     * Projection for the query; each column read with getColumnIndexOrThrow in onLoadFinished must
     * be listed here or that call throws IllegalArgumentException.
     */
    private String[] columns = {MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT, MediaStore.Files.FileColumns.PARENT
        };
        private DataCallback callback;
        private Context context;

        public VideoCursorLoader(Context context, DataCallback loader) {
            this.context = context;
            this.callback = loader;
        }

        @Override
        public Loader onCreateLoader(int picker_type, Bundle bundle) {
            // The Files table holds every media type, so the selection keeps only video rows.
            String select = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            String[] args = null;
            // A "bucket_id" entry in the bundle narrows the query to one album; its value goes in
            // as a bind argument for the ? placeholder.
            if (bundle != null && bundle.containsKey("bucket_id")) {
                select += " AND " + MediaStore.Video.Media.BUCKET_ID + " = ?";
                args = new String[]{bundle.getString("bucket_id")};
            }
            Uri uri = MediaStore.Files.getContentUri("external");
            // Sorting by DATE_ADDED descending gives newest first, and folder lists keep that
            // order because rows are appended as the cursor is read.
            return new CursorLoader(context, uri, columns, select, args, MediaStore.Video.Media.DATE_ADDED + " DESC");
        }

        @Override
        public void onLoadFinished(Loader loader, Object o) {
            ArrayList<Folder> folders = new ArrayList<Folder>();
            Folder folderAll = new Folder("所有视频");
            Cursor cursor = (Cursor) o;
            // With a null or closed cursor, onData is not called at all.
            if (cursor != null && !cursor.isClosed()) {
                // Rewinds the cursor so a cursor that was read before is read from its first row
                // again.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    String bucketName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    String bucketId = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
                    String path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String displayName = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    long dateAdded = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                    int mediaType = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE));
                    long size = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    int id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    int duration = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    int width = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                    int height = cursor.getInt(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                    //过滤超过2分钟、短于3秒或空的视频
                    if (duration > 120000 || (mediaType == 3 && duration < 3000) || size < 1) {
                        continue;
                    }
                    if (TextUtils.isEmpty(bucketName)) {
                        bucketName = getParentFolderName(path);
                    }
                    // A row is kept only if it has a bucket name from MediaStore or from
                    // getParentFolderName.
                    if (TextUtils.isEmpty(bucketName)) {
                        continue;
                    }
                    Media media = new Media(path, displayName, dateAdded, mediaType, size, id, bucketName);
                    media.duration = duration;
                    media.width = width;
                    media.height = height;
                    // Every kept video also goes into the all-videos folder, so it appears twice
                    // across the list.
                    folderAll.addMedias(media);
                    // findFolderIndex returns -1 when no folder matches this name and id, and a
                    // new folder is then created.
                    int index = findFolderIndex(folders, bucketName, bucketId);
                    if (index != -1) {
                        folders.get(index).addMedias(media);
                    } else {
                        Folder folder = new Folder(bucketName, bucketId);
                        folder.addMedias(media);
                        folders.add(folder);
                    }
                }
                // The all-videos folder is inserted first even when empty, so onData always gets
                // at least one folder.
                folders.add(0, folderAll);
                callback.onData(folders);
            }
        }

        /**
         * No cursor or list is held by this class, so there is nothing to release.
         */
        @Override
        public void onLoaderReset(Loader loader) {

        }
}
