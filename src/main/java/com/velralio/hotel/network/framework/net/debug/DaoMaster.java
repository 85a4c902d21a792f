/*
 * Owns the SQLite schema for request-debug records, which is one table, and builds sessions over
 * it. OpenHelper opens the database at version 2 and runs createAllTables when the database is
 * first created. DevOpenHelper handles any version change by dropping every table and recreating
 * it, which discards stored rows. A DaoMaster built on an open database registers
 * DebugReqInfoDao's configuration, and each newSession call hands that configuration map to a new
 * DaoSession. Each non-constructor method first asks PatchProxy, and a supported result replaces
 * the normal body.
 */
package com.velralio.hotel.network.framework.net.debug;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must stay equal to the literal 2 passed in OpenHelper and in the DaoMaster constructor.
     * SQLiteOpenHelper compares the stored version against that literal, not against this
     * constant, when deciding whether onUpgrade runs.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * With ifNotExists false this issues a plain CREATE TABLE, which fails if the table already
     * exists. With true, running it again has no effect.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5801, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DebugReqInfoDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true a missing table is ignored, while false makes the DROP fail on a database
     * that never had the table.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5802, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DebugReqInfoDao.dropTable(db, ifExists);
    }

    /**
     * An upgrade policy that discards data rather than migrating it: any schema version change,
     * for example from 1 to 2, wipes all stored debug records.
     */
    public static class DevOpenHelper extends OpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 5805, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS before onCreate lets the plain CREATE TABLE that follows
            // succeed, whether the old table was present or already gone.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Supplies onCreate but not onUpgrade, which stays abstract from SQLiteOpenHelper, so each
     * subclass must choose its own upgrade policy.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The database file's stored version is compared against this 2 when the database is
            // opened.
            super(context, name, factory, 2);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase db) {
            if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 5806, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version 2");
            // Passing false is enough here because SQLiteOpenHelper calls onCreate only for a
            // database that has no schema yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, 2);
        // Registering the class fills daoConfigMap, and every DaoSession constructor looks up its
        // config under DebugReqInfoDao.class.
        registerDaoClass(DebugReqInfoDao.class);
    }

    @Override // de.greenrobot.dao.AbstractDaoMaster
    public DaoSession newSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5803, new Class[0], DaoSession.class);
        if (result.isSupported) {
            return (DaoSession) result.result;
        }
        // Defaults to a per-session identity scope, so repeated loads of the same key within one
        // session return the same cached object.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override // de.greenrobot.dao.AbstractDaoMaster
    public DaoSession newSession(IdentityScopeType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5804, new Class[]{IdentityScopeType.class}, DaoSession.class);
        if (result.isSupported) {
            return (DaoSession) result.result;
        }
        // Lets the caller pick the caching behaviour, for example IdentityScopeType.None for a
        // session that keeps no identity cache.
        return new DaoSession(this.db, type, this.daoConfigMap);
    }
}
