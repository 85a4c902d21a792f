/*
 * Builds the query half of the album photo list. onCreateLoader returns a CursorLoader over
 * MediaStoreConstants.CONTENT_URI with its projection, newest entries first, narrowed to one
 * bucket when the arguments carry a bucket_id. The class is abstract, so a subclass supplies
 * onLoadFinished and onLoaderReset, which receive the cursor this loader produces.
 */
package com.qualerel.photo.cursor;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.photo.MediaStoreConstants;

/**
 * 相册游标
 */
public abstract class PhotoCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context passed to every CursorLoader this callback creates; it is held for the callback's
     * whole life.
     */
    private Context context;

    public PhotoCursorLoaderCallback(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // A patch installed through changeQuickRedirect can take over; when it reports support,
        // its loader is returned and the query below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, args}, this, changeQuickRedirect,
                false, 34940, new Class[]{int.class, Bundle.class}, Loader.class);
        if (result.isSupported) {
            return (Loader<Cursor>) result.result;
        }
        String selection = null;
        String[] selectionArgs = null;
        // Without args or without the key, selection stays null and the URI is queried unfiltered;
        // for example, args with bucket_id "5" give selection "bucket_id = ?" and selection args
        // ["5"].
        if (args != null && args.containsKey("bucket_id")) {
            // 按bucket_id分类查找
            selection = "bucket_id = ?";
            selectionArgs = new String[]{args.getString("bucket_id")};
        }
        // Sort order date_added desc puts the most recently added images first.
        return new CursorLoader(context,
                MediaStoreConstants.CONTENT_URI,
                MediaStoreConstants.PROJECTION,
                selection,
                selectionArgs,
                "date_added desc");
    }
}
