/*
 * Queries device images through a CursorLoader and groups them into folders for a picker.
 * onCreateLoader builds the query, optionally limited to one bucket, newest first. onLoadFinished
 * walks the cursor, drops unusable rows and adds each Media to an all-images folder and to its own
 * bucket folder, using the helpers inherited from LoaderM. The finished list, with the all-images
 * folder first, goes to the DataCallback given at construction.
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

public class ImageCursorLoader extends LoaderM implements LoaderManager.LoaderCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    /**
     * Projection for the query; its fifth entry, DATE_ADDED, is also the sort key in
     * onCreateLoader.
     */
    private String[] imageColumns = {
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID};

    private DataCallback dataCallback;

    public ImageCursorLoader(Context context, DataCallback dataCallback) {
        this.context = context;
        this.dataCallback = dataCallback;
    }

    @Override
    public Loader onCreateLoader(int picker_type, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(picker_type), bundle}, this, changeQuickRedirect, false, 22839, new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
        if (result.isSupported) {
            return (Loader) result.result;
        }
        String selection = null;
        String[] selectionArgs = null;
        // A bundle carrying "bucket_id" limits the query to that one folder; without it every
        // image is returned.
        if (bundle != null && bundle.containsKey("bucket_id")) {
            selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
            selectionArgs = new String[]{bundle.getString("bucket_id")};
        }
        Uri image_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Sorted by date added, descending, so the newest image comes first in each folder.
        return new CursorLoader(context, image_URI, imageColumns, selection, selectionArgs, imageColumns[4] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        if (PatchProxy.proxy(new Object[]{loader, o}, this, changeQuickRedirect, false, 22840, new Class[]{Loader.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<Folder> bucketItems = new ArrayList<>();
        Folder allImagesBucket = new Folder("所有图片");//获取所有照片
        Cursor imageCursor = (Cursor) o;
        // No callback fires for a null or closed cursor, so the receiver keeps whatever folders it
        // already had.
        if (imageCursor == null || imageCursor.isClosed()) {
            return;
        }
        // Rewinds so the walk starts at the first row even if this cursor was read before.
        imageCursor.moveToPosition(-1);
        while (imageCursor.moveToNext()) {
            String bucket = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

            String bucketId = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

            String data = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

            String displayName = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));

            long date_added = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));

            imageCursor.getInt(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));

            long size = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));

            int id = imageCursor.getInt(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

            // Rows with a reported size of 0 or less are skipped.
            if (size < 1) {
                continue;
            }
            // When MediaStore gives no bucket name, the parent directory of the file path is used
            // instead; a row with neither is skipped.
            if (TextUtils.isEmpty(bucket)) {
                bucket = getParentFolderName(data);
            }

            if (TextUtils.isEmpty(bucket)) {
                continue;
            }
            // 此处所有条目均按图片类型（1）创建
            Media media = new Media(data, displayName, date_added, 1, size, id, bucket);
            allImagesBucket.addMedias(media);
            // Searches by bucket id, or by name when the id is empty. On a miss a new folder is
            // appended, so folders keep the order in which their first image appears.
            int index = findFolderIndex(bucketItems, bucket, bucketId);

            if (index != -1) {
                bucketItems.get(index).addMedias(media);
            } else {
                Folder tempBucket = new Folder(bucket, bucketId);
                tempBucket.addMedias(media);
                bucketItems.add(tempBucket);
            }
        }
        // Inserted at index 0 after the loop, so it comes first even when no row passed the
        // filters and it is the only folder.
        bucketItems.add(0, allImagesBucket);
        dataCallback.onData(bucketItems);
        // The cursor is left open: the loader owns it and closes it.
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
