/*
 * Maps SaviorConnection objects to and from the SAVIOR_CONNECTION table for greenDAO. The static
 * helpers create and drop the table. bindValues writes an entity into a prepared statement, and
 * the readEntity and readKey methods read columns from a cursor starting at a given offset. Column
 * positions in all of these follow the Properties ordinals: 0 is _id and 1 is EVENTS.
 */
package com.velralio.android.tracelessdot.dao;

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
public class SaviorConnectionDao
        extends AbstractDao<SaviorConnection, Long> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "SAVIOR_CONNECTION";

    public SaviorConnectionDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public SaviorConnectionDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When PatchProxy reports the call as supported, the method returns at once and the SQL
        // below never runs; the same guard opens each method here except the constructors and
        // isEntityUpdateable.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 4927, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        String sql = ("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SAVIOR_CONNECTION\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"EVENTS\" TEXT NOT NULL );");
        // A non-null db always passes this instanceof test, so the statement goes through
        // NBSSQLiteInstrumentation.execSQL.
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(db, sql);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 4928, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String sql = new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"SAVIOR_CONNECTION\"").toString();
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(db, sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, SaviorConnection saviorConnection) {
        if (PatchProxy.proxy(new Object[]{stmt, saviorConnection}, this, changeQuickRedirect, false, 4929, new Class[]{SQLiteStatement.class, SaviorConnection.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first matters: when id is null, slot 1 stays NULL instead of keeping the
        // previous entity's id, so SQLite assigns a fresh key.
        stmt.clearBindings();
        Long id = saviorConnection.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Events must be non-null, because the column is NOT NULL and SQLiteStatement.bindString
        // rejects null.
        stmt.bindString(2, saviorConnection.getEvents());
    }

    @Override
    public Long getKey(SaviorConnection saviorConnection) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{saviorConnection}, this, changeQuickRedirect, false, 4934, new Class[]{SaviorConnection.class}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long)patchProxyResult.result;
        }
        // Returns null both for a null entity and for one that has not been inserted yet.
        if (saviorConnection != null) {
            return saviorConnection.getId();
        }
        return null;
    }

    @Override
    public SaviorConnection readEntity(Cursor cursor, int offset) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cursor, offset}, this, changeQuickRedirect, false, 4931, new Class[]{Cursor.class, Integer.TYPE}, SaviorConnection.class);
        if (patchProxyResult.isSupported) {
            return (SaviorConnection)patchProxyResult.result;
        }
        // Reads the id at offset and the events at offset + 1; with an offset of 3, for example,
        // columns 3 and 4 of the cursor are used.
        return new SaviorConnection(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SaviorConnection saviorConnection, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, saviorConnection, offset}, this, changeQuickRedirect, false, 4932, new Class[]{Cursor.class, SaviorConnection.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Overwrites the fields of the given entity in place, and a NULL _id becomes a null id.
        saviorConnection.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        saviorConnection.setEvents(cursor.getString(offset + 1));
    }

    @Override
    public Long updateKeyAfterInsert(SaviorConnection saviorConnection, long rowId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{saviorConnection, rowId}, this, changeQuickRedirect, false, 4933, new Class[]{SaviorConnection.class, Long.TYPE}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long)patchProxyResult.result;
        }
        // Because _id is an INTEGER PRIMARY KEY, the rowid of the new row equals its _id, so
        // storing it keeps the object in step with the table.
        saviorConnection.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cursor, offset}, this, changeQuickRedirect, false, 4930, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long)patchProxyResult.result;
        }
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public boolean isEntityUpdateable() {
        // True lets greenDAO write the changes of a loaded entity back with update.
        return true;
    }

    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, primary-key flag and column name;
         * ordinals 0 and 1 match the cursor offsets +0 and +1 and the statement slots 1 and 2.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Events = new Property(1, String.class, "events", false, "EVENTS");
    }

}
