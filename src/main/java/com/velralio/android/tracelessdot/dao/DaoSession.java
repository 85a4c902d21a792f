/*
 * Ties one database handle to a pair of DAOs, one per entity table, each with its own identity
 * scope. The constructor clones the configs handed over by DaoMaster, so filling or clearing this
 * session's caches leaves other sessions alone.
 */
package com.velralio.android.tracelessdot.dao;

import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession
extends AbstractDaoSession {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DaoConfig connectionConfig;
    private final SaviorConnectionDao connectionDao;
    private final DaoConfig eventsConfig;
    private final SaviorEventsDao eventsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfig) {
        super(db);
        // The map must hold configs for both DAO classes; a missing entry makes get return null
        // and the clone call throw.
        this.eventsConfig = daoConfig.get(SaviorEventsDao.class).clone();
        this.eventsConfig.initIdentityScope(identityScopeType);
        this.connectionConfig = daoConfig.get(SaviorConnectionDao.class).clone();
        this.connectionConfig.initIdentityScope(identityScopeType);
        this.eventsDao = new SaviorEventsDao(this.eventsConfig, this);
        this.connectionDao = new SaviorConnectionDao(this.connectionConfig, this);
        // Registering maps each entity class to its DAO, so the base session's generic insert and
        // load calls reach the right table.
        this.registerDao(SaviorEvents.class, this.eventsDao);
        this.registerDao(SaviorConnection.class, this.connectionDao);
    }

    public void clearIdentityScopes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the cached entities for both tables, so later loads read their rows from the
        // database again.
        this.eventsConfig.getIdentityScope().clear();
        this.connectionConfig.getIdentityScope().clear();
    }

    public SaviorConnectionDao getSaviorConnectionDao() {
        return this.connectionDao;
    }

    public SaviorEventsDao getSaviorEventsDao() {
        return this.eventsDao;
    }
}
