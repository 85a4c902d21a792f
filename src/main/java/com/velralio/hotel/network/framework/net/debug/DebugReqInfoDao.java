/*
 * Maps DebugReqInfo objects to the DEBUG_REQ_INFO table: it creates and drops the table, binds an
 * entity's twelve fields into a prepared statement, and rebuilds entities from cursor rows.
 * Properties fixes each field's position. That position is shared by the CREATE TABLE column
 * order, the one-based bind indexes in bindValues and the cursor offsets in both readEntity
 * methods, so all of them must change together. After an insert, the row id is written back into
 * the entity as its key.
 */
package com.velralio.hotel.network.framework.net.debug;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

@NBSInstrumented
public class DebugReqInfoDao extends AbstractDao<DebugReqInfo, Long> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must match the quoted table name used in the create and drop SQL below.
     */
    public static final String TABLENAME = "DEBUG_REQ_INFO";

    public static class Properties {
        /**
         * Each Property takes the column ordinal first, a flag marking the primary key fourth and
         * the SQL column name last. Id maps to _id, which as INTEGER PRIMARY KEY is SQLite's alias
         * for the rowid.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Protocol = new Property(1, String.class, "protocol", false, "PROTOCOL");
        public static final Property Host = new Property(2, String.class, "host", false, "HOST");
        public static final Property Serverurl = new Property(3, String.class, "serverurl", false, "SERVERURL");
        public static final Property Method = new Property(4, String.class, "method", false, "METHOD");
        public static final Property Params = new Property(5, String.class, "params", false, "PARAMS");
        public static final Property Headers = new Property(6, String.class, "headers", false, "HEADERS");
        public static final Property TimeStamp = new Property(7, Long.class, "timeStamp", false, "TIME_STAMP");
        public static final Property TakeTime = new Property(8, Long.class, "takeTime", false, "TAKE_TIME");
        public static final Property State = new Property(9, String.class, "state", false, "STATE");
        public static final Property Response = new Property(10, String.class, "response", false, "RESPONSE");
        public static final Property ErrorMsg = new Property(11, String.class, "errorMsg", false, "ERROR_MSG");
    }

    public DebugReqInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor, passing its own cloned config.
     */
    public DebugReqInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5810, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Because _id is INTEGER PRIMARY KEY, inserting a NULL _id gets a new rowid. The column
        // order here matches the Properties ordinals 0 to 11.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"DEBUG_REQ_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"PROTOCOL\" TEXT,\"HOST\" TEXT,\"SERVERURL\" TEXT,\"METHOD\" TEXT,\"PARAMS\" TEXT,\"HEADERS\" TEXT,\"TIME_STAMP\" INTEGER,\"TAKE_TIME\" INTEGER,\"STATE\" TEXT,\"RESPONSE\" TEXT,\"ERROR_MSG\" TEXT);";
        // For any non-null db the instanceof test holds, so the SQL runs through
        // NBSSQLiteInstrumentation.execSQL rather than through db.execSQL directly.
        if (!(db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5811, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same quoted name as createTable, so both statements refer to the same table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEBUG_REQ_INFO\"";

        if (!(db instanceof SQLiteDatabase)){
            db.execSQL(sql);
        }else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override // de.greenrobot.dao.AbstractDao
    public void bindValues(SQLiteStatement statement, DebugReqInfo entity) {
        if (PatchProxy.proxy(new Object[]{statement, entity}, this, changeQuickRedirect, false, 5812, new Class[]{SQLiteStatement.class, DebugReqInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A statement may be reused for several entities, so earlier bindings are cleared first.
        // Any field left unbound below is then written as SQL NULL instead of keeping the previous
        // entity's value.
        statement.clearBindings();
        Long id = entity.getId();
        // Each bind index is the Property ordinal plus one; for example, Id at ordinal 0 binds at
        // 1 and ErrorMsg at ordinal 11 binds at 12. A null id leaves _id NULL, so SQLite assigns
        // the next rowid.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String protocol = entity.getProtocol();
        if (protocol != null) {
            statement.bindString(2, protocol);
        }
        String host = entity.getHost();
        if (host != null) {
            statement.bindString(3, host);
        }
        String serverurl = entity.getServerurl();
        if (serverurl != null) {
            statement.bindString(4, serverurl);
        }
        String method = entity.getMethod();
        if (method != null) {
            statement.bindString(5, method);
        }
        String params = entity.getParams();
        if (params != null) {
            statement.bindString(6, params);
        }
        String headers = entity.getHeaders();
        if (headers != null) {
            statement.bindString(7, headers);
        }
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            statement.bindLong(8, timeStamp.longValue());
        }
        Long takeTime = entity.getTakeTime();
        if (takeTime != null) {
            statement.bindLong(9, takeTime.longValue());
        }
        String state = entity.getState();
        if (state != null) {
            statement.bindString(10, state);
        }
        String response = entity.getResponse();
        if (response != null) {
            statement.bindString(11, response);
        }
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            statement.bindString(12, errorMsg);
        }
    }

    @Override // de.greenrobot.dao.AbstractDao
    public Long getKey(DebugReqInfo entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5817, new Class[]{DebugReqInfo.class}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override // de.greenrobot.dao.AbstractDao
    public boolean isEntityUpdateable() {
        // Returning true allows update operations for this entity type.
        return true;
    }

    @Override // de.greenrobot.dao.AbstractDao
    public DebugReqInfo readEntity(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 5814, new Class[]{Cursor.class, Integer.TYPE}, DebugReqInfo.class);
        if (result.isSupported) {
            return (DebugReqInfo) result.result;
        }
        // Each column is read at offset plus its ordinal, and offset is nonzero when this entity's
        // columns follow other columns in a row. For example, offset 3 reads _id at 3 and
        // ERROR_MSG at 14. SQL NULL becomes null, and values go to the twelve-argument constructor
        // in Properties order.
        return new DebugReqInfo(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : Long.valueOf(cursor.getLong(offset + 7)), cursor.isNull(offset + 8) ? null : Long.valueOf(cursor.getLong(offset + 8)), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override // de.greenrobot.dao.AbstractDao
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 5813, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Reads only the _id column at offset, without building an entity.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override // de.greenrobot.dao.AbstractDao
    public void readEntity(Cursor cursor, DebugReqInfo entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 5815, new Class[]{Cursor.class, DebugReqInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Overwrites every field of the existing object, setting null wherever the row has NULL,
        // so no earlier value survives the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setProtocol(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServerurl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMethod(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParams(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHeaders(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTimeStamp(cursor.isNull(offset + 7) ? null : Long.valueOf(cursor.getLong(offset + 7)));
        entity.setTakeTime(cursor.isNull(offset + 8) ? null : Long.valueOf(cursor.getLong(offset + 8)));
        entity.setState(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResponse(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setErrorMsg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override // de.greenrobot.dao.AbstractDao
    public Long updateKeyAfterInsert(DebugReqInfo entity, long rowId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 5816, new Class[]{DebugReqInfo.class, Long.TYPE}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Example: an insert that yields row 42 sets entity.getId() to 42 and returns 42 as the
        // entity's key.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }
}
