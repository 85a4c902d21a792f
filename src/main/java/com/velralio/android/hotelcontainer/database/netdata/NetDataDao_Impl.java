/*
 * Saves, deletes and reads NetData rows in the Room table NetData. The constructor builds two
 * reusable statements on the shared RoomDatabase: an insert adapter that binds each NetData field
 * to an INSERT, and a DELETE of every row. addNetData and clearAllNetData run these inside a
 * transaction. The two query methods bind their arguments into a pooled RoomSQLiteQuery, turn each
 * cursor row into a NetData through readNetData, then close the cursor and release the query. Each
 * public method, as well as bind and readNetData, first passes its arguments to PatchProxy.proxy
 * and returns that call's result when it reports isSupported.
 */
package com.velralio.android.hotelcontainer.database.netdata;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public final class NetDataDao_Impl implements NetDataDao {
    /**
     * The single database that every statement and query in this class is compiled against and
     * runs in.
     */
    private final RoomDatabase database;

    /**
     * Built once per DAO, so the compiled INSERT is reused for each addNetData call.
     */
    private final EntityInsertionAdapter<NetData> insertAdapter;

    /**
     * Reused DELETE statement; each acquire must be paired with a release so the shared statement
     * can be handed out again.
     */
    private final SharedSQLiteStatement clearStatement;

    /**
     * Passed to every PatchProxy.proxy call in this class; the anonymous adapters declare their
     * own field of the same name for their own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public NetDataDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<NetData>(database) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into SQL NULL, so a NetData whose id is 0 stores
                // NULL rather than 0. OR ABORT makes a constraint conflict abort the statement
                // with an exception instead of replacing the row. The eight placeholders are
                // filled by bind in this exact column order.
                return "INSERT OR ABORT INTO `NetData` (`id`,`type`,`url`,`width`,`height`,`size`,`errorCode`,`errorDesc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NetData value) {
                // When the proxy reports the call supported, nothing is bound here.
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 1754, new Class[]{SupportSQLiteStatement.class, NetData.class}, void.class).isSupported) {
                    return;
                }
                // The id is bound without a null check, unlike every later column; a value of 0
                // becomes NULL through nullif in the SQL.
                stmt.bindLong(1, value.getId());
                // Each nullable field is bound as SQL NULL when absent. Otherwise Integer fields
                // use bindLong, Double fields use bindDouble and String fields use bindString, at
                // the index that matches their position in the column list.
                if (value.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUrl());
                }
                if (value.getWidth() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindDouble(4, value.getWidth());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindDouble(5, value.getHeight());
                }
                if (value.getSize() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getSize());
                }
                if (value.getErrorCode() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getErrorCode());
                }
                if (value.getErrorDesc() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getErrorDesc());
                }
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // No WHERE clause, so running it empties the whole table.
                return "DELETE FROM NetData";
            }
        };
    }

    /**
     * Builds one NetData from the row the cursor currently points at, so the caller must have
     * moved the cursor onto a row first. Columns are found by name, so any column order works. A
     * column absent from the result gives index -1, and that field keeps whatever the new
     * NetData() set.
     */
    private NetData readNetData(Cursor cursor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 1753, new Class[]{Cursor.class}, NetData.class);
        if (proxyResult.isSupported) {
            return (NetData) proxyResult.result;
        }
        // The indexes are looked up again on every call, which means once per row in the query
        // loops.
        final int idColumnName = cursor.getColumnIndex("id");
        final int typeColumnName = cursor.getColumnIndex("type");
        final int urlColumnName = cursor.getColumnIndex("url");
        final int wColumnName = cursor.getColumnIndex("width");
        final int hColumnName = cursor.getColumnIndex("height");
        final int sizeColumnName = cursor.getColumnIndex("size");
        final int errCodeColumnName = cursor.getColumnIndex("errorCode");
        final int errDescColumnName = cursor.getColumnIndex("errorDesc");

        NetData netData = new NetData();

        if (idColumnName != -1) {
            netData.setId(cursor.getInt(idColumnName));
        }
        if (typeColumnName != -1) {
            // isNull is checked first so that SQL NULL comes back as a Java null instead of a
            // number; the same pattern is used for width, height, size and errorCode.
            netData.setType(cursor.isNull(typeColumnName) ? null : cursor.getInt(typeColumnName));
        }
        if (urlColumnName != -1) {
            netData.setUrl(cursor.getString(urlColumnName));
        }
        if (wColumnName != -1) {
            netData.setWidth(cursor.isNull(wColumnName) ? null : cursor.getDouble(wColumnName));
        }
        if (hColumnName != -1) {
            netData.setHeight(cursor.isNull(hColumnName) ? null : cursor.getDouble(hColumnName));
        }
        if (sizeColumnName != -1) {
            netData.setSize(cursor.isNull(sizeColumnName) ? null : cursor.getInt(sizeColumnName));
        }
        if (errCodeColumnName != -1) {
            netData.setErrorCode(cursor.isNull(errCodeColumnName) ? null : cursor.getInt(errCodeColumnName));
        }
        if (errDescColumnName != -1) {
            netData.setErrorDesc(cursor.getString(errDescColumnName));
        }
        return netData;
    }

    @Override
    public void addNetData(final NetData netData) {
        if (PatchProxy.proxy(new Object[]{netData}, this, changeQuickRedirect, false, 1749, new Class[]{NetData.class}, void.class).isSupported) {
            return;
        }
        // Room's guard, run before this blocking database work.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the insert throws, for example on an ABORT conflict, setTransactionSuccessful is
            // skipped and endTransaction rolls the insert back.
            insertAdapter.insert(netData);
            database.setTransactionSuccessful();
        } finally {
            // Commits only when setTransactionSuccessful was reached; otherwise the transaction is
            // rolled back.
            database.endTransaction();
        }
    }

    @Override
    public void clearAllNetData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1750, new Class[0], void.class).isSupported) {
            return;
        }
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction opens and released in the finally block after it ends,
        // so the shared statement is returned even if the delete throws.
        final SupportSQLiteStatement statement = clearStatement.acquire();
        database.beginTransaction();
        try {
            // The affected-row count this returns is not used.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(statement);
        }
    }

    /**
     * Returns every row whose url, width and height all equal the arguments, or an empty list when
     * none match.
     */
    @Override
    public List<NetData> hasExist(final String url, final Double width, final Double height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, width, height}, this, changeQuickRedirect, false, 1751, new Class[]{String.class, Double.class, Double.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<NetData>) proxyResult.result;
        }
        // Under SQL, = with NULL is never true, so a null argument matches no row and yields an
        // empty list. Width and height are compared as exact REAL values: 100.0 matches a stored
        // 100.0 but not 100.00001.
        final String sql = "SELECT * FROM NetData WHERE url = ? AND width = ? AND height = ?";
        // A pooled query object with three argument slots; it must not be used after the release
        // in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
        int _argIndex = 1;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        _argIndex = 2;
        if (width == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindDouble(_argIndex, width);
        }
        _argIndex = 3;
        if (height == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindDouble(_argIndex, height);
        }
        database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal.
        final Cursor resultCursor = DBUtil.query(database, _statement, false, null);
        try {
            // Presized to the row count so that adding rows does not grow the list.
            final List<NetData> result = new ArrayList<NetData>(resultCursor.getCount());
            while (resultCursor.moveToNext()) {
                final NetData item;
                item = readNetData(resultCursor);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed before the pooled query is released, on both the success path
            // and the exception path.
            resultCursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to pageSize rows after skipping pageNum rows. There is no ORDER BY, so which rows
     * fall on a given page follows whatever order SQLite scans the table in.
     */
    @Override
    public List<NetData> queryAllNetData(final long pageNum, final long pageSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageNum, pageSize}, this, changeQuickRedirect, false, 1752, new Class[]{long.class, long.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<NetData>) proxyResult.result;
        }
        final String sql = "SELECT * FROM NetData LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);
        int _argIndex = 1;
        // pageSize fills LIMIT and pageNum fills OFFSET as a raw row count: (pageNum 20, pageSize
        // 10) skips 20 rows and returns rows 21 to 30, not the twentieth page.
        _statement.bindLong(_argIndex, pageSize);
        _argIndex = 2;
        _statement.bindLong(_argIndex, pageNum);
        database.assertNotSuspendingTransaction();
        final Cursor resultCursor = DBUtil.query(database, _statement, false, null);
        try {
            final List<NetData> result = new ArrayList<NetData>(resultCursor.getCount());
            while (resultCursor.moveToNext()) {
                final NetData item;
                item = readNetData(resultCursor);
                result.add(item);
            }
            return result;
        } finally {
            resultCursor.close();
            _statement.release();
        }
    }
}
