/*
 * Builds and upgrades the SQLite schema for the two greenDAO entity tables and hands out sessions
 * over it. The constructor registers both DAO classes so that every session can find their
 * configs, and the static create and drop helpers call each DAO's own table SQL, events first and
 * connections second. OpenHelper creates the tables when a database is first opened, and
 * DevOpenHelper handles a version change by dropping both tables and creating them again. Each
 * guarded method first asks PatchProxy whether to take over the call and returns early when it
 * does.
 */
package com.velralio.android.tracelessdot.dao;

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
     * Must stay equal to the literal 2 passed in OpenHelper and the version logged in onCreate;
     * the three have to change together.
     */
    public static final int SCHEMA_VERSION = 2;

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // DaoSession's constructor clones the config registered for each of these two classes, so
        // both registrations must be present.
        this.registerDaoClass(SaviorEventsDao.class);
        this.registerDaoClass(SaviorConnectionDao.class);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The boolean is boxed as a Byte 1 or 0 for PatchProxy; when the proxy reports the call as
        // supported, the tables are left untouched.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 4920, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SaviorEventsDao.createTable(db, ifNotExists);
        SaviorConnectionDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 4921, new Class[]{SQLiteDatabase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SaviorEventsDao.dropTable(db, ifExists);
        SaviorConnectionDao.dropTable(db, ifExists);
    }

    @Override
    public DaoSession newSession() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4922, new Class[0], DaoSession.class);
        if (patchProxyResult.isSupported) {
            return (DaoSession)patchProxyResult.result;
        }
        // The no-argument form uses the Session identity scope, so entities loaded through one
        // session are cached per key inside that session.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType identityScopeType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{identityScopeType}, this, changeQuickRedirect, false, 4923, new Class[]{IdentityScopeType.class}, DaoSession.class);
        if (patchProxyResult.isSupported) {
            return (DaoSession)patchProxyResult.result;
        }
        return new DaoSession(this.db, identityScopeType, this.daoConfigMap);
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, name, cursorFactory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Object[] args = new Object[]{db, oldVersion, newVersion};
            ChangeQuickRedirect changeQuickRedirect = DevOpenHelper.changeQuickRedirect;
            Class[] argTypes = new Class[3];
            argTypes[0] = SQLiteDatabase.class;
            argTypes[1] = Integer.TYPE;
            argTypes[2] = Integer.TYPE;
            if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 4924, argTypes, Void.TYPE).isSupported) {
                return;
            }
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost here; passing true tolerates a missing table, and onCreate
            // then rebuilds both tables empty.
            DaoMaster.dropAllTables(db, true);
            this.onCreate(db);
        }
    }

    public static abstract class OpenHelper
    extends SQLiteOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory) {
            // SQLiteOpenHelper compares this 2 with the version stored in the file: a new file
            // triggers onCreate and an older version triggers onUpgrade.
            super(context, name, cursorFactory, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 4925, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.i("greenDAO", "Creating tables for schema version 2");
            // With false the SQL has no IF NOT EXISTS, so running this against a database that
            // already holds either table throws.
            DaoMaster.createAllTables(db, false);
        }
    }

}
