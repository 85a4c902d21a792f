/*
 * Hands a cursor the caller already created through the loader machinery, and queryCursor returns
 * that same instance on every load.
 */
package com.qualerel.android.module.citylist.async;

import android.content.Context;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * SQLite游标加载器。
 */

public class SQLiteCursorLoader extends AbstractCursorLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Because every reload returns this same object, the identity check in deliverResult keeps it
     * from being closed on redelivery.
     */
    private Cursor cursor2;

    public SQLiteCursorLoader(Context context,Cursor cursor) {
        super(context);
        this.cursor2 = cursor;
    }

    @Override
    public Cursor queryCursor() {
        return cursor2;
    }
}
