/*
 * Lazily creates one process-wide access point to the request-debug database file and exposes its
 * DAO. The first getInstance call opens the database through DevOpenHelper, which may create or
 * upgrade it. It then builds a DaoMaster and a single session and caches that session's DAO. Later
 * calls return the same instance and its same DAO.
 */
package com.velralio.hotel.network.framework.net.debug;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DebugReqDaoHelper {
    /**
     * Declared volatile so that the unlocked null test in getInstance never sees a partly
     * constructed helper published by another thread.
     */
    private static volatile DebugReqDaoHelper instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private DaoMaster.DevOpenHelper devOpenHelper;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private DebugReqInfoDao debugReqInfoDao;
    public static final String TAG = "ApmDaoHelper";
    private static final String DB_NAME = "elong_debug_req.db";

    private DebugReqDaoHelper(Context context) {
        devOpenHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        // Opening the database as writable triggers onCreate or onUpgrade on the calling thread,
        // so an upgrade wipes stored records before the helper is first used.
        database = devOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        debugReqInfoDao = daoSession.getDebugReqInfoDao();
    }

    public static DebugReqDaoHelper getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5808, new Class[]{Context.class}, DebugReqDaoHelper.class);
        if (result.isSupported) {
            return (DebugReqDaoHelper) result.result;
        }
        // Only the context given on the first successful call is used. Contexts passed on later
        // calls are ignored once the instance exists.
        if (instance == null) {
            synchronized (DebugReqDaoHelper.class) {
                if (instance == null) {
                    instance = new DebugReqDaoHelper(context);
                }
            }
        }
        return instance;
    }

    public DebugReqInfoDao getDebugReqInfoDao() {
        return debugReqInfoDao;
    }

    public DaoMaster.DevOpenHelper getDevOpenHelper() {
        return devOpenHelper;
    }
}
