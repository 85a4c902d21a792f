/*
 * Holds the DAO for request-debug records within one session, built from the configuration map
 * that DaoMaster registered. The constructor clones the shared DebugReqInfoDao config so that each
 * session gets its own identity scope of the chosen type. It then registers the DAO under
 * DebugReqInfo.class, and clearIdentityScope empties only this session's cache.
 */
package com.velralio.hotel.network.framework.net.debug;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DaoConfig daoConfig;
    private final DebugReqInfoDao debugReqInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps identity caches separate, so two sessions from the same DaoMaster share no
        // loaded entities. A map without a DebugReqInfoDao.class entry makes get return null, and
        // the clone call then throws.
        DaoConfig clone = daoConfigMap.get(DebugReqInfoDao.class).clone();
        this.daoConfig = clone;
        clone.initIdentityScope(type);
        DebugReqInfoDao debugReqInfoDao = new DebugReqInfoDao(clone, this);
        this.debugReqInfoDao = debugReqInfoDao;
        registerDao(DebugReqInfo.class, debugReqInfoDao);
    }

    public void clearIdentityScope() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After this, loads read rows from the database again instead of returning previously
        // cached objects from this session.
        this.daoConfig.getIdentityScope().clear();
    }

    public DebugReqInfoDao getDebugReqInfoDao() {
        return this.debugReqInfoDao;
    }
}
