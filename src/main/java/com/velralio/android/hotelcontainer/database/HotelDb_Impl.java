/*
 * Room database with three tables, NetData, NetWork_table and ubt_table, each served by a DAO that
 * is created lazily and kept. The open helper built in createOpenHelper drives the lifecycle: its
 * delegate creates or drops the tables, stores the schema identity hash, checks the live schema
 * against the expected columns, and on open stores the database and starts the invalidation
 * tracker that watches the same three tables. Every method except onPostMigrate first calls
 * PatchProxy.proxy; when the result reports isSupported, that result is returned, or the method
 * just returns, and the body is skipped. Table names and column lists repeat in several places and
 * must agree.
 */
package com.velralio.android.hotelcontainer.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velralio.android.hotelcontainer.database.netdata.NetDataDao;
import com.velralio.android.hotelcontainer.database.netdata.NetDataDao_Impl;
import com.velralio.android.hotelcontainer.database.network.NetWorkDataDao;
import com.velralio.android.hotelcontainer.database.network.NetWorkDataDao_Impl;
import com.velralio.android.hotelcontainer.database.ubtdata.UBTDataDao;
import com.velralio.android.hotelcontainer.database.ubtdata.UBTDataDao_Impl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashMap;
import java.util.HashSet;

@NBSInstrumented
public final class HotelDb_Impl extends HotelDb {
    /**
     * Shared hook passed to every PatchProxy.proxy call in the outer class; each method passes its
     * own distinct number with it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each DAO is created at most once per database instance; volatile lets the unlocked fast-path
     * check in its getter see a fully built DAO.
     */
    private volatile NetDataDao netDataDao;
    private volatile NetWorkDataDao netWorkDataDao;
    private volatile UBTDataDao ubtDataDao;

    /**
     * Double-checked locking: a non-null field is returned without locking; otherwise the check is
     * repeated under the lock, so racing threads still share one NetDataDao_Impl bound to this
     * database.
     */
    @Override
    public NetDataDao netDataDao() {
        NetDataDao dao;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1730,
                new Class[0], NetDataDao.class);
        if (proxy.isSupported) {
            return (NetDataDao) proxy.result;
        }
        if (this.netDataDao != null) {
            return this.netDataDao;
        }
        // All three DAO getters lock the same monitor, this database instance, so creating one DAO
        // briefly blocks the slow path of the others.
        synchronized (this) {
            // The second check is needed because another thread may have created the DAO while
            // this one waited for the lock.
            if (this.netDataDao == null) {
                this.netDataDao = new NetDataDao_Impl(this);
            }
            // The value is read into a local while still holding the lock, and that local is what
            // gets returned.
            dao = this.netDataDao;
        }
        return dao;
    }

    /**
     * Same lazy, locked creation as netDataDao, here for the NetWork_table DAO.
     */
    @Override
    public NetWorkDataDao netWorkDataDao() {
        NetWorkDataDao dao;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1731,
                new Class[0], NetWorkDataDao.class);
        if (proxy.isSupported) {
            return (NetWorkDataDao) proxy.result;
        }
        if (this.netWorkDataDao != null) {
            return this.netWorkDataDao;
        }
        synchronized (this) {
            if (this.netWorkDataDao == null) {
                this.netWorkDataDao = new NetWorkDataDao_Impl(this);
            }
            dao = this.netWorkDataDao;
        }
        return dao;
    }

    /**
     * Same pattern again, for the ubt_table DAO.
     */
    @Override
    public UBTDataDao ubtDataDao() {
        UBTDataDao uBTDataDao;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1732,
                new Class[0], UBTDataDao.class);
        if (proxy.isSupported) {
            return (UBTDataDao) proxy.result;
        }
        if (this.ubtDataDao != null) {
            return this.ubtDataDao;
        }
        synchronized (this) {
            if (this.ubtDataDao == null) {
                this.ubtDataDao = new UBTDataDao_Impl(this);
            }
            uBTDataDao = this.ubtDataDao;
        }
        return uBTDataDao;
    }

    /**
     * Empties all three tables in one transaction, then checkpoints and compacts the file.
     * assertNotMainThread makes the call fail on the main thread unless the Room base class allows
     * main-thread queries.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1729,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.assertNotMainThread();
        // Getting the writable database may open it first, which runs the open helper delegate
        // defined below.
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Room's own beginTransaction is used so that the endTransaction in the finally block
            // closes this same transaction.
            super.beginTransaction();
            // Objects that are a platform SQLiteDatabase are routed through
            // NBSSQLiteInstrumentation.execSQL, and anything else calls execSQL directly; both
            // branches run the same statement, and every SQL statement in this file follows this
            // pattern.
            if (!((Object) writableDatabase instanceof SQLiteDatabase)) {
                writableDatabase.execSQL("DELETE FROM `NetData`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) writableDatabase, "DELETE FROM `NetData`");
            }
            if (!((Object) writableDatabase instanceof SQLiteDatabase)) {
                writableDatabase.execSQL("DELETE FROM `NetWork_table`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) writableDatabase, "DELETE FROM `NetWork_table`");
            }
            if (!((Object) writableDatabase instanceof SQLiteDatabase)) {
                writableDatabase.execSQL("DELETE FROM `ubt_table`");
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) writableDatabase, "DELETE FROM `ubt_table`");
            }
            // The transaction is marked successful only after all three deletes succeed; an
            // exception from any of them leaves it unmarked, so endTransaction rolls all of them
            // back.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded.
            super.endTransaction();
            // A FULL WAL checkpoint writes logged changes back into the main database file; the
            // cursor is closed at once because only the side effect is wanted.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection, for example when clearAllTables is called from
            // inside another transaction.
            if (!writableDatabase.inTransaction()) {
                if (!((Object) writableDatabase instanceof SQLiteDatabase)) {
                    writableDatabase.execSQL("VACUUM");
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) writableDatabase, "VACUUM");
                }
            }
        }
    }

    /**
     * The tracker watches exactly the three entity tables, and the two empty maps mean no shadow
     * tables and no views. A table added to the schema must also be listed here, or its changes
     * are not reported.
     */
    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1728,
                new Class[0], InvalidationTracker.class);
        if (proxy.isSupported) {
            return (InvalidationTracker) proxy.result;
        }
        // The table names must match the CREATE statements exactly, backquoted names included.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "NetData", "NetWork_table",
                "ubt_table");
    }

    /**
     * Builds the helper from the factory, context and name in the Room configuration. The
     * RoomOpenHelper callback wraps the delegate below together with two hash strings and checks
     * them against the value stored in room_master_table when the file is opened.
     */
    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{databaseConfiguration}, this, changeQuickRedirect,
                false, 1727, new Class[]{DatabaseConfiguration.class}, SupportSQLiteOpenHelper.class);
        if (proxy.isSupported) {
            return (SupportSQLiteOpenHelper) proxy.result;
        }
        // The delegate's version argument, 4, is the schema version; a file with a different
        // version goes through Room's migrations or, where allowed, a destructive rebuild through
        // dropAllTables and createAllTables.
        return databaseConfiguration.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
                        .name(databaseConfiguration.name)
                        .callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(4) {
                            // Hook for this anonymous delegate's own PatchProxy calls, separate
                            // from the outer class field.
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // Runs for a new database file. IF NOT EXISTS leaves existing tables
                            // alone on a repeated call. These column lists must match the expected
                            // columns in onValidateSchema exactly, including names, types and
                            // nullability, or validation fails on open.
                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                                if (PatchProxy.proxy(new Object[]{supportSQLiteDatabase}, this, changeQuickRedirect,
                                        false, 1733, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `NetData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `url` TEXT, `width` REAL, `height` REAL, `size` INTEGER, `errorCode` INTEGER, `errorDesc` TEXT)");
                                } else {
                                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `NetData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `url` TEXT, `width` REAL, `height` REAL, `size` INTEGER, `errorCode` INTEGER, `errorDesc` TEXT)");
                                }
                                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `NetWork_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `status` INTEGER, `aid` INTEGER, `method` TEXT, `size` INTEGER, `headers` TEXT, `body` TEXT, `beginDateTimeIntervalue` INTEGER, `endDateTimeInterval` INTEGER, `data` BLOB)");
                                } else {
                                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `NetWork_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `status` INTEGER, `aid` INTEGER, `method` TEXT, `size` INTEGER, `headers` TEXT, `body` TEXT, `beginDateTimeIntervalue` INTEGER, `endDateTimeInterval` INTEGER, `data` BLOB)");
                                }
                                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ubt_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT, `label` TEXT, `leadLabel` TEXT, `dataType` TEXT, `category` TEXT, `value` TEXT, `ext` TEXT, `st` TEXT)");
                                } else {
                                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS `ubt_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventId` TEXT, `label` TEXT, `leadLabel` TEXT, `dataType` TEXT, `category` TEXT, `value` TEXT, `ext` TEXT, `st` TEXT)");
                                }
                                // room_master_table holds a single row with id 42, whose
                                // identity_hash Room reads and compares on later opens; INSERT OR
                                // REPLACE keeps it a single row when it is written again.
                                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                                    supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                                } else {
                                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                                }
                                // The string stored here must stay identical to the first hash
                                // argument passed to RoomOpenHelper below, or later opens report a
                                // mismatch.
                                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                                    supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d161339c8b40b04c1d4504960a18182')");
                                } else {
                                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d161339c8b40b04c1d4504960a18182')");
                                }
                            }

                            // Used when Room rebuilds the schema destructively: the three entity
                            // tables are dropped, then every registered callback is told through
                            // onDestructiveMigration.
                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                                if (PatchProxy.proxy(new Object[]{supportSQLiteDatabase}, this, changeQuickRedirect,
                                        false, 1734, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `NetData`");
                                } else {
                                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `NetData`");
                                }
                                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `NetWork_table`");
                                } else {
                                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `NetWork_table`");
                                }
                                if (!((Object) supportSQLiteDatabase instanceof SQLiteDatabase)) {
                                    supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ubt_table`");
                                } else {
                                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) supportSQLiteDatabase, "DROP TABLE IF EXISTS `ubt_table`");
                                }
                                // mCallbacks is null when no callbacks were registered; the size
                                // is read once before the loop, and callbacks are called in list
                                // order.
                                if (HotelDb_Impl.this.mCallbacks != null) {
                                    int size = HotelDb_Impl.this.mCallbacks.size();
                                    for (int i = 0; i < size; i++) {
                                        HotelDb_Impl.this.mCallbacks.get(i).onDestructiveMigration(
                                                supportSQLiteDatabase);
                                    }
                                }
                            }

                            // Called for a newly created file after createAllTables; it only
                            // forwards to each registered callback's onCreate.
                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                                if (PatchProxy.proxy(new Object[]{supportSQLiteDatabase}, this, changeQuickRedirect,
                                        false, 1735, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (HotelDb_Impl.this.mCallbacks != null) {
                                    int size = HotelDb_Impl.this.mCallbacks.size();
                                    for (int i = 0; i < size; i++) {
                                        HotelDb_Impl.this.mCallbacks.get(i).onCreate(
                                                supportSQLiteDatabase);
                                    }
                                }
                            }

                            // Runs each time the database is opened, after any creation or
                            // migration.
                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                                if (PatchProxy.proxy(new Object[]{supportSQLiteDatabase}, this, changeQuickRedirect,
                                        false, 1736, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // mDatabase must be set before the tracker is initialised on it,
                                // and the callbacks run last, so they see a database whose change
                                // tracking is already set up.
                                HotelDb_Impl.this.mDatabase = supportSQLiteDatabase;
                                HotelDb_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                                if (HotelDb_Impl.this.mCallbacks != null) {
                                    int size = HotelDb_Impl.this.mCallbacks.size();
                                    for (int i = 0; i < size; i++) {
                                        HotelDb_Impl.this.mCallbacks.get(i).onOpen(
                                                supportSQLiteDatabase);
                                    }
                                }
                            }

                            // Removes Room's FTS sync triggers before migrations run; none of the
                            // CREATE statements above makes an FTS table.
                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                                if (PatchProxy.proxy(new Object[]{supportSQLiteDatabase}, this, changeQuickRedirect,
                                        false, 1737, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
                            }

                            // No work is done after a migration.
                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                            }

                            // Checks the three tables in order and stops at the first whose live
                            // shape differs from the expected one, returning false with a message
                            // showing both; later tables are not checked. It returns true with a
                            // null message only when all three match.
                            @Override // androidx.room.RoomOpenHelper.Delegate
                            public RoomOpenHelper.ValidationResult onValidateSchema(
                                    SupportSQLiteDatabase supportSQLiteDatabase) {
                                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{supportSQLiteDatabase}, this,
                                        changeQuickRedirect, false, 1738, new Class[]{SupportSQLiteDatabase.class},
                                        RoomOpenHelper.ValidationResult.class);
                                if (proxy.isSupported) {
                                    return (RoomOpenHelper.ValidationResult) proxy.result;
                                }
                                // Expected NetData columns, 8 entries matching its CREATE
                                // statement.
                                HashMap netDataColumns = new HashMap(8);
                                // Arguments after name and type are the NOT NULL flag, the primary
                                // key position (0 for columns outside the key), the default value
                                // (none), and a final flag set to 1 on every column here; only id
                                // is NOT NULL and in the key.
                                netDataColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                netDataColumns.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
                                netDataColumns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                                netDataColumns.put("width",
                                        new TableInfo.Column("width", "REAL", false,
                                                0, null, 1));
                                netDataColumns.put("height", new TableInfo.Column("height", "REAL", false, 0, null, 1));
                                netDataColumns.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, 1));
                                netDataColumns.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0, null,
                                        1));
                                netDataColumns.put("errorDesc", new TableInfo.Column("errorDesc", "TEXT", false, 0, null, 1));
                                // NetData has no foreign keys and no indices, so both expected
                                // sets are empty.
                                HashSet foreignKeys = new HashSet(0);
                                HashSet indices = new HashSet(0);
                                TableInfo tableInfo = new TableInfo("NetData", netDataColumns, foreignKeys, indices);
                                // TableInfo.read describes the table as it actually exists in the
                                // opened file.
                                TableInfo read = TableInfo.read(supportSQLiteDatabase, "NetData");
                                // The message names the table and its entity class, then prints
                                // the Expected and Found descriptions so the differing column can
                                // be seen.
                                if (!tableInfo.equals(read)) {
                                    return new RoomOpenHelper.ValidationResult(false,
                                            "NetData(com.velralio.android.hotelcontainer.database.netdata.NetData).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                                }
                                // 11 expected NetWork_table columns; columns are matched by name
                                // as written.
                                HashMap netWorkColumns = new HashMap(11);
                                netWorkColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                netWorkColumns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
                                netWorkColumns.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
                                netWorkColumns.put("aid",
                                        new TableInfo.Column("aid", "INTEGER", false, 0, null, 1));
                                netWorkColumns.put("method", new TableInfo.Column("method", "TEXT", false, 0, null, 1));
                                netWorkColumns.put("size", new TableInfo.Column("size", "INTEGER", false, 0, null, 1));
                                netWorkColumns.put("headers", new TableInfo.Column("headers", "TEXT", false, 0, null, 1));
                                netWorkColumns.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
                                // The spelling beginDateTimeIntervalue must stay the same here and
                                // in the CREATE statement, or the comparison fails.
                                netWorkColumns.put("beginDateTimeIntervalue",
                                        new TableInfo.Column("beginDateTimeIntervalue", "INTEGER", false, 0, null, 1));
                                netWorkColumns.put("endDateTimeInterval",
                                        new TableInfo.Column("endDateTimeInterval", "INTEGER", false, 0, null, 1));
                                netWorkColumns.put("data", new TableInfo.Column("data", "BLOB", false, 0, null, 1));
                                // NetWork_table also expects no foreign keys and no indices.
                                TableInfo tableInfo2 = new TableInfo("NetWork_table", netWorkColumns, new HashSet(0),
                                        new HashSet(0));
                                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "NetWork_table");
                                if (!tableInfo2.equals(read2)) {
                                    return new RoomOpenHelper.ValidationResult(false,
                                            "NetWork_table(com.velralio.android.hotelcontainer.database.network.NetWork).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                                }
                                // 9 expected ubt_table columns, all nullable TEXT except the
                                // INTEGER id key.
                                HashMap ubtColumns = new HashMap(9);
                                ubtColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                ubtColumns.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
                                ubtColumns.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
                                ubtColumns.put("leadLabel", new TableInfo.Column("leadLabel", "TEXT", false, 0, null, 1));
                                ubtColumns.put("dataType", new TableInfo.Column("dataType", "TEXT", false, 0, null, 1));
                                ubtColumns.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
                                ubtColumns.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                                ubtColumns.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, 1));
                                ubtColumns.put("st", new TableInfo.Column("st", "TEXT", false, 0, null, 1));
                                TableInfo tableInfo3 = new TableInfo("ubt_table", ubtColumns, new HashSet(0),
                                        new HashSet(0));
                                // Reached only when NetData and NetWork_table have already
                                // matched.
                                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "ubt_table");
                                if (!tableInfo3.equals(read3)) {
                                    return new RoomOpenHelper.ValidationResult(false,
                                            "ubt_table(com.velralio.android.hotelcontainer.database.ubtdata.UBTData).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                                }
                                // All three tables match the expected schema.
                                return new RoomOpenHelper.ValidationResult(true, null);
                            }
                        }, "7d161339c8b40b04c1d4504960a18182", "d8aefb746ddb278ef74e493f612069a3"))
                        .build());
    }
}
