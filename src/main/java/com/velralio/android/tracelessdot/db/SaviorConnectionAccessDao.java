/*
 * Wraps the generated connection table so that each insert, delete, query and count catches its
 * own exception and reports it through BaseRemoteService.logException instead of throwing. Callers
 * never see a database error: writes do nothing, getFirstConnection returns null and count returns
 * -1. Each method first offers the call to PatchProxy; when a patch reports isSupported, the
 * patch's result is used and the body is skipped.
 */
package com.velralio.android.tracelessdot.db;

import android.text.TextUtils;

import com.velralio.android.tracelessdot.dao.SaviorConnection;
import com.velralio.android.tracelessdot.dao.SaviorConnectionDao;
import com.velralio.base.service.BaseRemoteService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SaviorConnectionAccessDao {

    private static final String TAG = "SaviorConAccessDao";
    /**
     * PatchProxy consults this holder before each method body to decide whether a patch replaces
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SaviorConnectionDao dao;

    public SaviorConnectionAccessDao(SaviorConnectionDao connectionDao) {
        dao = connectionDao;
    }

    public void addConnection(String events) {
        if (PatchProxy.proxy(new Object[]{events}, this, changeQuickRedirect, false, 4943,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Null or empty payloads are dropped without writing a row, so a blank batch never reaches
        // the upload step.
        if (TextUtils.isEmpty(events)) return;
        SaviorConnection connection = new SaviorConnection();
        connection.setEvents(events);
        try {
            dao.insert(connection);
        } catch (Exception e) {
            BaseRemoteService.logException(TAG, e);
        }
    }

    public void deleteById(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 4945,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        try {
            // Removes only the row whose key is id; SaviorConnectionQueue calls this after the
            // server accepts that row's upload.
            dao.deleteByKey(id);
        } catch (Exception e) {
            BaseRemoteService.logException(TAG, e);
        }
    }

    public void deleteBatch(List<SaviorConnection> connections) {
        if (PatchProxy.proxy(new Object[]{connections}, this, changeQuickRedirect, false, 4946,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        try {
            // deleteInTx removes all the given rows in one transaction.
            dao.deleteInTx(connections);
        } catch (Exception e) {
            BaseRemoteService.logException(TAG, e);
        }
    }

    public SaviorConnection getFirstConnection() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4944,
                new Class[0], SaviorConnection.class);
        if (patchResult.isSupported) {
            return (SaviorConnection) patchResult.result;
        }
        try {
            // No ordering is applied, so first means whichever row the query returns first;
            // limit(1) keeps only that one row loaded.
            List<SaviorConnection> result =
                    dao.queryBuilder().limit(1).list();
            if (result != null && result.size() > 0) {
                return result.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            BaseRemoteService.logException(TAG, e);
        }
        return null;
    }

    public long count() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4947,
                new Class[0], long.class);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        }
        // -1 marks a failed count, distinct from 0 for an empty table;
        // SaviorConnectionQueue.drainOne sends only when count > 0, so a failure acts like empty.
        long count = -1;
        try {
            count = dao.count();
        } catch (Exception e) {
            BaseRemoteService.logException(TAG, e);
        }
        return count;
    }
}
