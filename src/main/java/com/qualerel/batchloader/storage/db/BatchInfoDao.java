/*
 * Maps BatchInfo records to rows of one SQLite table, holding batch id, key, url, start, end and
 * finished length per row, plus an autoincrement row id. The constructor opens the database
 * through DBOpenHelper, which calls createTable and dropTable as its schema callbacks. Instance
 * methods build SQL with String.format from the column constants and pass caller values only as
 * bound arguments. Each statement goes through NBSSQLiteInstrumentation when the database
 * reference is an SQLiteDatabase, and each method first yields to PatchProxy so a patch can
 * replace it.
 */
package com.qualerel.batchloader.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.qualerel.batchloader.batch.BatchInfo;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BatchInfoDao {
    /**
     * These names are shared by createTable, insert, the queries and toBatchList; changing one
     * alters the schema, so DBOpenHelper's version must rise for existing databases to be rebuilt
     * with it.
     */
    private static final String COLUMN_BATCH_ID = "id";
    private static final String COLUMN_END = "end";
    private static final String COLUMN_FINISHED = "finished";
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_ROW_ID = "_id";
    private static final String COLUMN_START = "start";
    private static final String COLUMN_URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TABLE_NAME = "tb_batch_info";
    private final SQLiteDatabase database;
    private final DBOpenHelper openHelper;

    public BatchInfoDao(Context context) {
        this.openHelper = new DBOpenHelper(context);
        // getWritableDatabase runs DBOpenHelper.onCreate or onUpgrade when needed, so the table
        // exists before any query; it throws if the database cannot be opened.
        this.database = this.openHelper.getWritableDatabase();
    }

    public static void createTable(SQLiteDatabase database) {
        if (PatchProxy.proxy(new Object[]{database}, null, changeQuickRedirect, true, 32979, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // "long" is not a native SQLite type; by SQLite's affinity rules it gets NUMERIC affinity,
        // so whole values in start, end and finished are stored as integers.
        String sql = String.format("create table %s (%s integer primary key autoincrement, %s integer, %s text, %s text, %s long, %s long, %s long)", TABLE_NAME, COLUMN_ROW_ID, COLUMN_BATCH_ID, COLUMN_KEY, COLUMN_URL, COLUMN_START, COLUMN_END, COLUMN_FINISHED);
        // A non-null SQLiteDatabase always takes the else branch, so the statement is handed to
        // NBSSQLiteInstrumentation.
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, sql);
        }
    }

    public static void dropTable(SQLiteDatabase database) {
        if (PatchProxy.proxy(new Object[]{database}, null, changeQuickRedirect, true, 32980, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        // "if exists" makes the drop a no-op on a database that never had the table.
        String sql = String.format("drop table if exists %s", TABLE_NAME);
        if (!(database instanceof SQLiteDatabase)) {
            database.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(database, sql);
        }
    }

    /**
     * Reads rows from the cursor's current position to its end, in order. A fresh rawQuery cursor
     * starts before the first row, and the caller closes it. An empty result gives an empty list.
     */
    private List<BatchInfo> toBatchList(Cursor cursor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 32987, new Class[]{Cursor.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<BatchInfo> batchList = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Columns are found by name, so the column order of select * does not matter; the
            // constructor order is key, id, url, start, end, finished.
            batchList.add(new BatchInfo(cursor.getString(cursor.getColumnIndex(COLUMN_KEY)), cursor.getInt(cursor.getColumnIndex(COLUMN_BATCH_ID)), cursor.getString(cursor.getColumnIndex(COLUMN_URL)), cursor.getLong(cursor.getColumnIndex("start")), cursor.getLong(cursor.getColumnIndex(COLUMN_END)), cursor.getLong(cursor.getColumnIndex(COLUMN_FINISHED))));
        }
        return batchList;
    }

    public void deleteByKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 32982, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String sql = String.format("delete from %s where %s = ?", TABLE_NAME, COLUMN_KEY);
        SQLiteDatabase db = this.database;
        Object[] bindArgs = {key};
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql, bindArgs);
        }
    }

    public boolean exists(String key, int batchId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Integer.valueOf(batchId)}, this, changeQuickRedirect, false, 32986, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both values are bound as strings; the id column's integer affinity converts the text for
        // comparison, so batchId 3 bound as "3" matches a stored 3.
        String sql = String.format("select * from %s where %s = ? and %s = ?", TABLE_NAME, COLUMN_KEY, COLUMN_BATCH_ID);
        SQLiteDatabase db = this.database;
        String[] selectionArgs = {key, String.valueOf(batchId)};
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
        // On a fresh cursor, moveToNext is true exactly when at least one row matched; the cursor
        // is closed before the result is returned.
        boolean moveToNext = cursor.moveToNext();
        cursor.close();
        return moveToNext;
    }

    public List<BatchInfo> queryAll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32984, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        String sql = String.format("select * from %s", TABLE_NAME);
        SQLiteDatabase db = this.database;
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, null) : NBSSQLiteInstrumentation.rawQuery(db, sql, null);
        List<BatchInfo> batchList = toBatchList(cursor);
        // Closed only after toBatchList has copied every row into BatchInfo objects, so the
        // returned list does not depend on the cursor.
        cursor.close();
        return batchList;
    }

    public List<BatchInfo> queryByKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 32985, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        String sql = String.format("select * from %s where %s = ?", TABLE_NAME, COLUMN_KEY);
        SQLiteDatabase db = this.database;
        String[] selectionArgs = {key};
        Cursor cursor = !(db instanceof SQLiteDatabase) ? db.rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery(db, sql, selectionArgs);
        List<BatchInfo> batchList = toBatchList(cursor);
        cursor.close();
        return batchList;
    }

    public void insert(BatchInfo batchInfo) {
        if (PatchProxy.proxy(new Object[]{batchInfo}, this, changeQuickRedirect, false, 32981, new Class[]{BatchInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The row id is left out so autoincrement assigns it; with no unique constraint on the
        // table, each call adds a row even if the same key and id already exist.
        String sql = String.format("insert into %s(%s,%s,%s,%s,%s,%s) values(?, ?, ?, ?, ?, ?)", TABLE_NAME, COLUMN_BATCH_ID, COLUMN_KEY, COLUMN_URL, "start", COLUMN_END, COLUMN_FINISHED);
        SQLiteDatabase db = this.database;
        // Order must match the column list above: id, key, url, start, end, finished.
        Object[] bindArgs = {batchInfo.getId(), batchInfo.getKey(), batchInfo.getUrl(), batchInfo.getStartPosition(), Long.valueOf(batchInfo.getEndPosition()), Long.valueOf(batchInfo.getFinishedLength())};
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql, bindArgs);
        }
    }

    public void updateFinished(String key, int batchId, long finished) {
        if (PatchProxy.proxy(new Object[]{key, Integer.valueOf(batchId), Long.valueOf(finished)}, this, changeQuickRedirect, false, 32983, new Class[]{String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Matches on key and batch id together; if several rows share that pair, all of them get
        // the new finished value.
        String sql = String.format("update %s set %s = ? where %s = ? and %s = ? ", TABLE_NAME, COLUMN_FINISHED, COLUMN_KEY, COLUMN_BATCH_ID);
        SQLiteDatabase db = this.database;
        Object[] bindArgs = {Long.valueOf(finished), key, Integer.valueOf(batchId)};
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql, bindArgs);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql, bindArgs);
        }
    }
}
