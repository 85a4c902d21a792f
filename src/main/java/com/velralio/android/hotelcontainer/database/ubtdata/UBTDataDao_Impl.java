/*
 * Room DAO implementation that stores UBTData rows in ubt_table and reads them back. Writes go
 * through two objects built once in the constructor: an insertion adapter whose bind maps each
 * getter to a numbered placeholder, and a shared DELETE statement. Each public method first asks
 * PatchProxy, and when that reports isSupported it returns the proxy's result instead of running
 * its own body. The three query methods share one flow: acquire a RoomSQLiteQuery, bind the
 * arguments, run it through DBUtil.query, map each row with the private converter, then close the
 * cursor and release the statement in finally.
 */
package com.velralio.android.hotelcontainer.database.ubtdata;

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

public final class UBTDataDao_Impl implements UBTDataDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfClearAllData;
    private final EntityInsertionAdapter<UBTData> __insertionAdapterOfUBTData;

    public UBTDataDao_Impl(RoomDatabase database) {
        this.__db = database;
        // The adapter compiles the SQL from createQuery and calls bind for each entity inserted.
        // Placeholder positions 1 to 9 follow the column list in that SQL, so a change on either
        // side must be mirrored on the other.
        this.__insertionAdapterOfUBTData = new EntityInsertionAdapter<UBTData>(database) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the key itself, while
                // any nonzero id is stored as given. OR ABORT makes a constraint clash fail the
                // statement and throw rather than replace the existing row.
                return "INSERT OR ABORT INTO `ubt_table` (`id`,`eventId`,`label`,`leadLabel`,`dataType`,`category`,`value`,`ext`,`st`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UBTData value) {
                if (PatchProxy.proxy(new Object[]{statement, value}, this, changeQuickRedirect, false, 1786, new Class[]{SupportSQLiteStatement.class, UBTData.class}, Void.TYPE).isSupported) {
                    return;
                }
                statement.bindLong(1, value.getId());
                // Each string column is bound as SQL NULL when its getter returns null, and bound
                // as text otherwise; the same pattern repeats for columns 3 to 9.
                if (value.getEventId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getEventId());
                }
                if (value.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLabel());
                }
                if (value.getLeadLabel() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getLeadLabel());
                }
                if (value.getDataType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDataType());
                }
                if (value.getCategory() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getCategory());
                }
                if (value.getValue() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getValue());
                }
                if (value.getExt() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getExt());
                }
                if (value.getSt() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSt());
                }
            }
        };
        this.__preparedStmtOfClearAllData = new SharedSQLiteStatement(database) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                return "DELETE FROM ubt_table";
            }
        };
    }

    @Override
    public void addUBTData(final UBTData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1780, new Class[]{UBTData.class}, Void.TYPE).isSupported) {
            return;
        }
        RoomDatabase database = this.__db;
        // Room's guard against making this blocking call inside a suspending transaction; the
        // query methods make the same check.
        database.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls the row back.
        database.beginTransaction();
        try {
            this.__insertionAdapterOfUBTData.insert(data);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clearAllData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1781, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RoomDatabase database = this.__db;
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction begins and released only after
        // endTransaction. Both steps are in finally, so the statement is freed for the next call
        // even when the delete throws.
        SupportSQLiteStatement stmt = this.__preparedStmtOfClearAllData.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearAllData.release(stmt);
        }
    }

    /**
     * Builds one UBTData from the cursor's current row, looking up each column by name so it works
     * for any projection. A column that is absent from the result gives index -1, and its setter
     * is skipped, which leaves that field at the entity's default. For example, hasExits selects
     * only id, so the entities it returns carry nothing but the id.
     */
    private UBTData __entityCursorConverter_comElongAndroidHotelcontainerDatabaseUbtdataUBTData(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 1785, new Class[]{Cursor.class}, UBTData.class);
        if (result.isSupported) {
            return (UBTData) result.result;
        }
        int cursorIndexOfId = cursor.getColumnIndex("id");
        int cursorIndexOfEventId = cursor.getColumnIndex("eventId");
        int cursorIndexOfLabel = cursor.getColumnIndex("label");
        int cursorIndexOfLeadLabel = cursor.getColumnIndex("leadLabel");
        int cursorIndexOfDataType = cursor.getColumnIndex("dataType");
        int cursorIndexOfCategory = cursor.getColumnIndex("category");
        int cursorIndexOfValue = cursor.getColumnIndex("value");
        int cursorIndexOfExt = cursor.getColumnIndex("ext");
        int cursorIndexOfSaveTime = cursor.getColumnIndex("st");
        UBTData _entity = new UBTData();
        if (cursorIndexOfId != -1) {
            _entity.setId(cursor.getInt(cursorIndexOfId));
        }
        if (cursorIndexOfEventId != -1) {
            _entity.setEventId(cursor.getString(cursorIndexOfEventId));
        }
        if (cursorIndexOfLabel != -1) {
            _entity.setLabel(cursor.getString(cursorIndexOfLabel));
        }
        if (cursorIndexOfLeadLabel != -1) {
            _entity.setLeadLabel(cursor.getString(cursorIndexOfLeadLabel));
        }
        if (cursorIndexOfDataType != -1) {
            _entity.setDataType(cursor.getString(cursorIndexOfDataType));
        }
        if (cursorIndexOfCategory != -1) {
            _entity.setCategory(cursor.getString(cursorIndexOfCategory));
        }
        if (cursorIndexOfValue != -1) {
            _entity.setValue(cursor.getString(cursorIndexOfValue));
        }
        if (cursorIndexOfExt != -1) {
            _entity.setExt(cursor.getString(cursorIndexOfExt));
        }
        if (cursorIndexOfSaveTime != -1) {
            _entity.setSt(cursor.getString(cursorIndexOfSaveTime));
        }
        return _entity;
    }

    /**
     * Returns one entity per row whose eventId and st both equal the arguments, each holding only
     * its id; an empty list means no match. A null argument is bound as NULL, and "= NULL" is
     * never true in SQL, so a null argument always yields an empty list.
     */
    @Override
    public List<UBTData> hasExits(String eventId, String saveTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventId, saveTime}, this, changeQuickRedirect, false, 1782, new Class[]{String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM ubt_table WHERE eventId =? AND st= ?", 2);
        if (eventId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, eventId);
        }
        if (saveTime == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, saveTime);
        }
        RoomDatabase database = this.__db;
        database.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null means no cancellation signal is
        // passed.
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            List<UBTData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_comElongAndroidHotelcontainerDatabaseUbtdataUBTData(_cursor));
            }
            return _result;
        } finally {
            // The cursor is closed and the RoomSQLiteQuery is handed back to Room's shared pool.
            // Both steps run even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Pages through rows whose label, category or dataType contains searchContent, so % and _
     * inside it act as LIKE wildcards. The same string fills all three placeholders. pageSize
     * becomes LIMIT and pageNum is bound unchanged as OFFSET, so it counts rows, not pages:
     * pageSize 20 with pageNum 40 returns matches 41 to 60. A null searchContent makes each '%' ||
     * NULL || '%' evaluate to NULL, so nothing matches and the list is empty.
     */
    @Override
    public List<UBTData> queryData(String searchContent, long pageNum, long pageSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchContent, new Long(pageNum), new Long(pageSize)}, this, changeQuickRedirect, false, 1783, new Class[]{String.class, Long.TYPE, Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ubt_table WHERE  (label LIKE '%' || ? || '%' ) OR (category LIKE '%' || ? || '%') OR (dataType LIKE '%' || ? || '%') LIMIT ? OFFSET ?", 5);
        if (searchContent == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, searchContent);
        }
        if (searchContent == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, searchContent);
        }
        if (searchContent == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, searchContent);
        }
        _statement.bindLong(4, pageSize);
        _statement.bindLong(5, pageNum);
        RoomDatabase database = this.__db;
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            List<UBTData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_comElongAndroidHotelcontainerDatabaseUbtdataUBTData(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same paging as queryData but with no filter: LIMIT pageSize OFFSET pageNum, with
     * pageNum counted in rows. The query has no ORDER BY, so what each page contains follows
     * SQLite's scan order. In SQLite a negative LIMIT removes the limit.
     */
    @Override
    public List<UBTData> queryAllData(long pageNum, long pageSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(pageNum), new Long(pageSize)}, this, changeQuickRedirect, false, 1784, new Class[]{Long.TYPE, Long.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ubt_table LIMIT ? OFFSET ?", 2);
        _statement.bindLong(1, pageSize);
        _statement.bindLong(2, pageNum);
        RoomDatabase database = this.__db;
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            List<UBTData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_comElongAndroidHotelcontainerDatabaseUbtdataUBTData(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
