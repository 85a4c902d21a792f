/*
 * Saves, deletes and reads NetWork records in the Room table NetWork_table. Each record holds a
 * url, status, aid, method, size, headers, body, two time values and a data blob. The constructor
 * builds a reusable insert adapter and a DELETE-all statement on the shared RoomDatabase;
 * addNetWorkData and clearAllNetWorkData run them inside a transaction. The four queries fill a
 * pooled RoomSQLiteQuery and convert cursor rows through readNetWork. They select by url and begin
 * time, the whole table, a newest-first page, or a single matching row. Before doing its own work,
 * each public method, bind and readNetWork pass their arguments to PatchProxy.proxy and return its
 * result when that call reports isSupported.
 */
package com.velralio.android.hotelcontainer.database.network;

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

public final class NetWorkDataDao_Impl implements NetWorkDataDao {
    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous adapter declares its own
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The database all statements here are compiled against; every read and write in this class
     * goes through it.
     */
    private final RoomDatabase database;
    /**
     * Created once, so every addNetWorkData call reuses the same compiled INSERT.
     */
    private final EntityInsertionAdapter<NetWork> insertAdapter;

    /**
     * The shared DELETE statement; every acquire needs a matching release so it can be handed out
     * again.
     */
    private final SharedSQLiteStatement clearStatement;

    public NetWorkDataDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<NetWork>(database) {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL instead of an id of 0, and OR ABORT makes a constraint
                // conflict throw rather than overwrite. The column is spelled
                // beginDateTimeIntervalue here, in readNetWork and in every query. Renaming it in
                // only one place would break the match between them.
                return "INSERT OR ABORT INTO `NetWork_table` (`id`,`url`,`status`,`aid`,`method`,`size`,`headers`,`body`,`beginDateTimeIntervalue`,`endDateTimeInterval`,`data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, NetWork value) {
                // A supported proxy call means no values are bound by this method.
                if (PatchProxy.proxy(new Object[]{statement, value}, this, changeQuickRedirect, false, 1775, new Class[]{SupportSQLiteStatement.class, NetWork.class}, void.class).isSupported) {
                    return;
                }
                // The id has no null check; an id of 0 becomes NULL through nullif in the SQL.
                statement.bindLong(1, value.getId());
                // For each nullable field, SQL NULL is bound when the value is absent. Otherwise
                // url, method, headers and body are bound as strings, status, aid, size and both
                // time values as longs, and data as a blob. Placeholder indexes 1 to 11 follow the
                // column list in createQuery.
                if (value.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUrl());
                }

                if (value.getStatus() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getStatus());
                }
                if (value.getAid() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getAid());
                }
                if (value.getMethod() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getMethod());
                }

                if (value.getSize() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getSize());
                }

                if (value.getHeaders() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getHeaders());
                }

                if (value.getBody() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getBody());
                }

                if (value.getBeginDateTimeIntervalue() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getBeginDateTimeIntervalue());
                }

                if (value.getEndDateTimeInterval() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.getEndDateTimeInterval());
                }
                if (value.getData() == null) {
                    statement.bindNull(11);
                } else {
                    // The data byte array is stored as a BLOB; it is read back with getBlob in
                    // readNetWork.
                    statement.bindBlob(11, value.getData());
                }
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Removes every row of NetWork_table because there is no WHERE clause.
                return "DELETE FROM NetWork_table";
            }
        };
    }

    /**
     * Converts the cursor's current row into a new NetWork; the caller positions the cursor first.
     * Each column is found by name, and a column missing from the result gives -1, which leaves
     * that field as the new NetWork() set it.
     */
    private NetWork readNetWork(Cursor cursor) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 1774, new Class[]{Cursor.class}, NetWork.class);
        if (proxyResult.isSupported) {
            return (NetWork) proxyResult.result;
        }

        // These lookups are repeated for each row, since the query loops call this method once per
        // row.
        final int idColumnName = cursor.getColumnIndex("id");
        final int urlColumnName = cursor.getColumnIndex("url");
        final int statusColumnName = cursor.getColumnIndex("status");
        final int aidColumnName = cursor.getColumnIndex("aid");
        final int methodColumnName = cursor.getColumnIndex("method");
        final int sizeColumnName = cursor.getColumnIndex("size");
        final int headerColumnName = cursor.getColumnIndex("headers");
        final int bodyColumnName = cursor.getColumnIndex("body");
        final int beginDateTimeIntervalColumnName = cursor.getColumnIndex("beginDateTimeIntervalue");
        final int endDateTimeIntervalColumnName = cursor.getColumnIndex("endDateTimeInterval");
        final int dataColumnName = cursor.getColumnIndex("data");

        NetWork netWork = new NetWork();

        if (idColumnName != -1) {
            netWork.setId(cursor.getInt(idColumnName));
        }

        if (urlColumnName != -1) {
            netWork.setUrl(cursor.getString(urlColumnName));
        }
        if (statusColumnName != -1) {
            // isNull is checked before the numeric read so that SQL NULL becomes a Java null.
            // status is read with getInt, while aid, size and both time columns are read with
            // getLong to match the longs bound on insert.
            netWork.setStatus(cursor.isNull(statusColumnName) ? null : cursor.getInt(statusColumnName));
        }
        if (aidColumnName != -1) {
            netWork.setAid(cursor.isNull(aidColumnName) ? null : cursor.getLong(aidColumnName));
        }

        if (methodColumnName != -1) {
            netWork.setMethod(cursor.getString(methodColumnName));
        }

        if (sizeColumnName != -1) {
            netWork.setSize(cursor.isNull(sizeColumnName) ? null : cursor.getLong(sizeColumnName));
        }

        if (headerColumnName != -1) {
            netWork.setHeaders(cursor.getString(headerColumnName));
        }

        if (bodyColumnName != -1) {
            netWork.setBody(cursor.getString(bodyColumnName));
        }

        if (beginDateTimeIntervalColumnName != -1) {
            netWork.setBeginDateTimeIntervalue(cursor.isNull(beginDateTimeIntervalColumnName) ? null : cursor.getLong(beginDateTimeIntervalColumnName));
        }

        if (endDateTimeIntervalColumnName != -1) {
            netWork.setEndDateTimeInterval(cursor.isNull(endDateTimeIntervalColumnName) ? null : cursor.getLong(endDateTimeIntervalColumnName));
        }
        if (dataColumnName != -1) {
            // The blob is read without an isNull check, unlike the numeric columns.
            netWork.setData(cursor.getBlob(dataColumnName));
        }
        return netWork;
    }

    @Override
    public void addNetWorkData(final NetWork netWorkData) {
        if (PatchProxy.proxy(new Object[]{netWorkData}, this, changeQuickRedirect, false, 1768, new Class[]{NetWork.class}, void.class).isSupported) {
            return;
        }
        // Room's check before running blocking database work on this thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An exception here skips setTransactionSuccessful, so endTransaction rolls the insert
            // back.
            insertAdapter.insert(netWorkData);
            database.setTransactionSuccessful();
        } finally {
            // This commits only if setTransactionSuccessful ran before it.
            database.endTransaction();
        }
    }

    @Override
    public void clearAllNetWorkData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1769, new Class[0], void.class).isSupported) {
            return;
        }
        database.assertNotSuspendingTransaction();
        // Taken before the transaction and returned after it ends, inside finally, so a failing
        // delete still frees the shared statement.
        final SupportSQLiteStatement statement = clearStatement.acquire();
        database.beginTransaction();
        try {
            // Deletes all rows; the affected-row count it returns is ignored.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(statement);
        }
    }

    /**
     * Lists all rows with this url and begin time, or returns an empty list when there are none.
     */
    @Override
    public List<NetWork> hasExist(final String url, final Long beginTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, beginTime}, this, changeQuickRedirect, false, 1770, new Class[]{String.class, Long.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<NetWork>) proxyResult.result;
        }

        // A null url or a null beginTime is bound as NULL, and = NULL never matches in SQL, so
        // either case returns an empty list.
        final String sql = "SELECT * FROM NetWork_table WHERE url =? AND beginDateTimeIntervalue=?";
        // A pooled query with two argument slots; it is released in the finally block and must not
        // be touched after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);

        int _argIndex = 1;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }

        _argIndex = 2;
        if (beginTime == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, beginTime);
        }

        database.assertNotSuspendingTransaction();

        // Runs the query without copying the cursor and with no cancellation signal.
        final Cursor result = DBUtil.query(database, _statement, false, null);

        try {
            // Sized from the cursor's row count before the rows are read.
            final List<NetWork> list = new ArrayList<NetWork>(result.getCount());
            while (result.moveToNext()) {
                final NetWork item;
                item = readNetWork(result);
                list.add(item);
            }
            return list;
        } finally {
            // The cursor is closed first and the pooled query released after it, whether the loop
            // finished or threw.
            result.close();
            _statement.release();
        }
    }

    /**
     * Loads the whole table in one list, with no limit and no ordering, so memory use grows with
     * the row count.
     */
    @Override
    public List<NetWork> queryAllNetData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1771, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NetWork>) proxyResult.result;
        }

        final String sql = "SELECT * FROM NetWork_table";
        // Zero argument slots, since the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);

        database.assertNotSuspendingTransaction();
        final Cursor result = DBUtil.query(database, _statement, false, null);

        try {
            final List<NetWork> list = new ArrayList<NetWork>(result.getCount());
            while (result.moveToNext()) {
                final NetWork item;
                item = readNetWork(result);
                list.add(item);
            }
            return list;
        } finally {
            result.close();
            _statement.release();
        }
    }

    /**
     * Returns one page of rows with the newest begin time first.
     */
    @Override
    public List<NetWork> queryPageNetData(final long limit, final long offset) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{limit, offset}, this, changeQuickRedirect, false, 1772, new Class[]{long.class, long.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<NetWork>) proxyResult.result;
        }
        // limit fills LIMIT and offset fills OFFSET as row counts: (limit 20, offset 40) skips the
        // 40 most recent rows and returns the next 20.
        final String sql = "SELECT * FROM NetWork_table ORDER BY beginDateTimeIntervalue DESC LIMIT ? OFFSET ?";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);

        _argIndex = 2;

        _statement.bindLong(_argIndex, offset);

        database.assertNotSuspendingTransaction();

        final Cursor result = DBUtil.query(database, _statement, false, null);

        try {

            final List<NetWork> list = new ArrayList<NetWork>(result.getCount());

            while (result.moveToNext()) {
                final NetWork item;
                item = readNetWork(result);
                list.add(item);
            }
            return list;
        } finally {
            result.close();
            _statement.release();
        }
    }

    /**
     * Returns the first row matching url and beginTime, or null when nothing matches. Because
     * beginTime is a primitive long, that column is never bound NULL; a null url still matches no
     * row.
     */
    @Override
    public NetWork queryNetData(final String url, final long beginTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, beginTime}, this, changeQuickRedirect, false, 1773, new Class[]{String.class, long.class}, NetWork.class);
        if (proxyResult.isSupported) {
            return (NetWork) proxyResult.result;
        }
        // The WHERE clause already fixes beginDateTimeIntervalue, so all matching rows share the
        // same sort key.
        final String sql = "SELECT * FROM NetWork_table WHERE url =? AND beginDateTimeIntervalue=? ORDER BY beginDateTimeIntervalue DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 2);

        int _argIndex = 1;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }

        _argIndex = 2;

        _statement.bindLong(_argIndex, beginTime);

        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {

            // Only the first row the cursor yields is read; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                return this.readNetWork(_cursor);
            } else {
                return null;
            }
        } finally {
            // Runs on every path, including the early return, so the cursor is closed and the
            // pooled query released.
            _cursor.close();
            _statement.release();
        }
    }
}
