/*
 * Opens the app's event database once per process and hands out the two generated DAOs used by the
 * access wrappers. getInstance builds the helper lazily under double-checked locking. The
 * constructor opens a writable database, creates a DaoMaster and one DaoSession, and keeps the
 * events and connection DAOs from that session, so every caller shares them.
 */
package com.velralio.android.tracelessdot.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velralio.android.tracelessdot.dao.DaoMaster;
import com.velralio.android.tracelessdot.dao.DaoSession;
import com.velralio.android.tracelessdot.dao.SaviorConnectionDao;
import com.velralio.android.tracelessdot.dao.SaviorEventsDao;
import com.velralio.android.tracelessdot.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SaviorDaoHelper {

    private static final String TAG = "SaviorDaoHelper";

    private static volatile SaviorDaoHelper instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    private DaoMaster.DevOpenHelper devOpenHelper;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private SaviorEventsDao eventsDao;
    private SaviorConnectionDao connectionDao;

    private SaviorDaoHelper(Context context) {
        devOpenHelper =
                new DaoMaster.DevOpenHelper(
                        context,
                        "savior_db_" + AppUtils.getAppName(context).hashCode(),
                        null);
        // Opens or creates the database on the calling thread during the first getInstance call.
        database = devOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();

        eventsDao = daoSession.getSaviorEventsDao();
        connectionDao = daoSession.getSaviorConnectionDao();
    }

    public static SaviorDaoHelper getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 4956,
                new Class[]{Context.class}, SaviorDaoHelper.class);
        if (result.isSupported) {
            return (SaviorDaoHelper) result.result;
        }
        if (instance == null) {
            // Locks on the interned TAG literal; the volatile instance lets the outer check skip
            // the lock once the helper is built. Only the first caller's context is used, and
            // later contexts are ignored.
            synchronized (TAG) {
                if (instance == null) {
                    instance = new SaviorDaoHelper(context);
                }
            }
        }
        return instance;
    }

    public SaviorEventsDao getEventsDao() {
        return eventsDao;
    }

    public SaviorConnectionDao getConnectionDao() {
        return connectionDao;
    }
}
