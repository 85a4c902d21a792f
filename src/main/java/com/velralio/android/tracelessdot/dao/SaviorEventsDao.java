/*
 * Moves SaviorEvents objects between Java and the SAVIOR_EVENTS table through greenDAO.
 * createTable and dropTable build and run the table SQL. bindValues fills a prepared statement
 * from an entity, and the read methods rebuild an entity or its key from cursor columns counted
 * from an offset. The SQL, the binding slots, the cursor reads and the Properties ordinals all
 * share the same column order, _id then EVENT, so they must change together.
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
public class SaviorEventsDao
        extends AbstractDao<SaviorEvents, Long> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TABLENAME = "SAVIOR_EVENTS";

    public SaviorEventsDao(DaoConfig daoConfig) {

        super(daoConfig);
    }

    public SaviorEventsDao(DaoConfig daoConfig, DaoSession daoSession) {

        super(daoConfig, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // If PatchProxy reports the call as supported, the table is not created; every method here
        // except the constructors and isEntityUpdateable starts with the same guard.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true,
                4935, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With ifNotExists false an existing table makes this fail. The _id column is INTEGER
        // PRIMARY KEY AUTOINCREMENT, so new ids keep rising even after rows are deleted.
        String sql = ("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SAVIOR_EVENTS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"EVENT\" TEXT NOT NULL );");
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            NBSSQLiteInstrumentation.execSQL(db, sql);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 4936, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Builds DROP TABLE "SAVIOR_EVENTS", inserting IF EXISTS when ifExists is true so that
        // dropping an absent table is then not an error.
        String sql = new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"SAVIOR_EVENTS\"").toString();
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, SaviorEvents saviorEvents) {
        if (PatchProxy.proxy(new Object[]{stmt, saviorEvents}, this, changeQuickRedirect, false, 4937, new Class[]{SQLiteStatement.class, SaviorEvents.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without this, a statement reused for a row whose id is null would still carry the
        // previous row's id in slot 1.
        stmt.clearBindings();
        Long id = saviorEvents.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // Slot 2 holds the event text, and a null event throws here, matching the NOT NULL column.
        stmt.bindString(2, saviorEvents.getEvent());
    }

    @Override
    public Long getKey(SaviorEvents saviorEvents) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{saviorEvents}, this, changeQuickRedirect, false, 4942, new Class[]{SaviorEvents.class}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long)patchProxyResult.result;
        }
        if (saviorEvents != null) {
            return saviorEvents.getId();
        }
        return null;
    }

    @Override
    public SaviorEvents readEntity(Cursor cursor, int offset) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cursor, offset}, this, changeQuickRedirect, false, 4939, new Class[]{Cursor.class, Integer.TYPE}, SaviorEvents.class);
        if (patchProxyResult.isSupported) {
            return (SaviorEvents)patchProxyResult.result;
        }
        // Cursor columns are read relative to offset, _id at offset and EVENT at offset + 1, so at
        // offset 0 the entity comes from columns 0 and 1.
        return new SaviorEvents(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SaviorEvents saviorEvents, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, saviorEvents, offset}, this, changeQuickRedirect, false, 4940, new Class[]{Cursor.class, SaviorEvents.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the given entity in place instead of creating another one.
        saviorEvents.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        saviorEvents.setEvent(cursor.getString(offset + 1));
    }

    @Override
    public Long updateKeyAfterInsert(SaviorEvents saviorEvents, long rowId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{saviorEvents, rowId}, this, changeQuickRedirect, false, 4941, new Class[]{SaviorEvents.class, Long.TYPE}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long)patchProxyResult.result;
        }
        // The returned rowId doubles as the _id, since an INTEGER PRIMARY KEY column is an alias
        // for the rowid in SQLite.
        saviorEvents.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cursor, offset}, this, changeQuickRedirect, false, 4938, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (patchProxyResult.isSupported) {
            return (Long)patchProxyResult.result;
        }
        // Reads only the key column, returning null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Event = new Property(1, String.class, "event", false, "EVENT");
    }
}
