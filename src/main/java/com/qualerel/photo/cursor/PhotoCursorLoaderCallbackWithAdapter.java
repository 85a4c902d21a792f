/*
 * Connects the photo loader to a CursorAdapter. When a load finishes, the new cursor is swapped
 * into the adapter; when the loader resets, the adapter is given null so it stops reading the old
 * cursor. The loader itself is created by the parent class.
 */
package com.qualerel.photo.cursor;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 相片数据加载器
 */
public class PhotoCursorLoaderCallbackWithAdapter extends PhotoCursorLoaderCallback {
    // Robust 热修复入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives every cursor this loader delivers, so it must be non-null before the first callback
     * arrives.
     */
    private CursorAdapter cursorAdapter;

    public PhotoCursorLoaderCallbackWithAdapter(Context context, CursorAdapter cursorAdapter) {
        super(context);
        this.cursorAdapter = cursorAdapter;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (PatchProxy.proxy(new Object[]{loader, data}, this, changeQuickRedirect, false, 34941,
                new Class[]{Loader.class, Cursor.class}, void.class).isSupported) {
            return;
        }
        // swapCursor leaves the replaced cursor open; the loader that produced it manages its
        // life.
        cursorAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (PatchProxy.proxy(new Object[]{loader}, this, changeQuickRedirect, false, 34942,
                new Class[]{Loader.class}, void.class).isSupported) {
            return;
        }
        // Null drops the adapter's reference before the loader closes the old cursor.
        cursorAdapter.swapCursor(null);
    }
}
