/*
 * Wraps a BatchInfoDao to store per-batch download progress rows, addressed by a string key and a
 * batch index. Every method first offers the call to PatchProxy and, if a patch claims it, returns
 * the patched result instead of touching the database. The three writes (save, update, delete) are
 * synchronized on this instance. The reads are not, so a read may run while a write is in
 * progress.
 */
package com.qualerel.batchloader.storage;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.batchloader.batch.BatchInfo;
import com.qualerel.batchloader.storage.db.BatchInfoDao;

import java.util.List;

public class DownloadDB {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in the constructor, which opens a writable database at once; that one connection
     * serves every call on this instance.
     */
    private final BatchInfoDao dao;

    public DownloadDB(Context context) {
        dao = new BatchInfoDao(context);
    }

    public synchronized void deleteByKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 32974, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dao.deleteByKey(key);
    }

    /**
     * True when at least one row matches both key and index; saveBatch always inserts a new row,
     * so checking here first is how duplicate (key, index) rows are avoided.
     */
    public boolean contains(String key, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, Integer.valueOf(index)}, this, changeQuickRedirect, false, 32978, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.dao.exists(key, index);
    }

    public List<BatchInfo> getAll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32977, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return this.dao.queryAll();
    }

    public List<BatchInfo> getByKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 32976, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return this.dao.queryByKey(key);
    }

    public synchronized void saveBatch(BatchInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 32973, new Class[]{BatchInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dao.insert(info);
    }

    /**
     * Changes only the finished column; when no row matches key and index, nothing changes and no
     * error is raised.
     */
    public synchronized void updateFinished(String key, int index, long finished) {
        if (PatchProxy.proxy(new Object[]{key, Integer.valueOf(index), Long.valueOf(finished)}, this, changeQuickRedirect, false, 32975, new Class[]{String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.dao.updateFinished(key, index, finished);
    }
}
