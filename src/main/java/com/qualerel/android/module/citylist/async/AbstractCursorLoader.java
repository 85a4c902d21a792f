/*
 * Loads a Cursor on a background thread through the AndroidX AsyncTaskLoader and keeps the last
 * delivered one so it can be shown again and closed later. Subclasses supply the data through
 * queryCursor, which loadInBackground calls. deliverResult swaps the new cursor into the field and
 * closes the one it replaces, while onReset and onCanceled close cursors that will no longer be
 * shown. Each overridden method first asks the Robust patch proxy and returns early when a patch
 * handles the call.
 */
package com.qualerel.android.module.citylist.async;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * {@link AsyncTaskLoader}的实现，在后台加载游标并将结果返回。
 */
@TargetApi(11)
public abstract class AbstractCursorLoader extends AsyncTaskLoader<Cursor> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last delivered cursor, owned by the loader: it is closed on reset or when a different cursor
     * replaces it.
     */
    private Cursor cursor = null;


    /**
     * 该方法在后台线程加载调用(using AsyncTask)
     * @return 数据查询并返回每个数据库操作有效实现游标
     */
    public abstract Cursor queryCursor();

    public AbstractCursorLoader(Context context) {
        super(context);
    }

    /**
     * 当一个 loader 需要重置,释放其对应的数据。
     * 该方法会先调用onStopLoading，并确保不使用过时游标。
     */
    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onReset();
        // Cancels a running load so its result goes to onCanceled rather than into the field after
        // the reset.
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }

    @Override
    public void onStartLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A cached cursor is delivered at once, and a reload follows only if content changed since
        // the last load or nothing is cached yet.
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelLoad();
    }

    @Override
    public void deliverResult(Cursor newCursor) {
        if (PatchProxy.proxy(new Object[]{newCursor}, this, changeQuickRedirect, false, 20991, new Class[]{Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isReset()) {
            // 已重置时，释放传入的游标
            if (newCursor != null) {
                newCursor.close();
            }
            return;
        }
        // The field is updated before delivery so it always holds what was last handed out. The
        // old cursor is closed only afterward, and not when the same cursor is delivered again, so
        // the one just handed over is not closed.
        Cursor oldCursor = cursor;
        cursor = newCursor;

        if (isStarted()) {
            super.deliverResult(newCursor);
        }

        if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    public Cursor loadInBackground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20990, new Class[0], Cursor.class);
        if (result.isSupported) {
            return (Cursor) result.result;
        }
        Cursor cursor = queryCursor();
        if (cursor != null && !cursor.isClosed()) {
            // getCount makes the query run here on the background thread instead of later, when
            // the list first reads the cursor on the main thread.
            cursor.getCount();
        }
        return cursor;
    }

    @Override
    public void onCanceled(Cursor cursor) {
        if (PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 20994, new Class[]{Cursor.class}, Void.TYPE).isSupported) {
            return;
        }
        // A cancelled load never reaches the field, so its cursor would stay open unless it is
        // closed here.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
