/*
 * Shared holder for a refresh flag and a set of order refresh listeners. It only stores them;
 * reading and clearing the flag and notifying listeners are left to callers of needsRefresh and
 * getListeners.
 */
package com.qualerel.android.module.fendarel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

public class RefreshRegister {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and set only to true here, so any reset must be done by whoever reads it.
     */
    public boolean needsRefresh = false;
    /**
     * A HashSet, so adding the same listener twice keeps one copy, judged by its equals and
     * hashCode.
     */
    private final Set<IOrderRefreshListener> listeners = new HashSet<>();

    public static RefreshRegister getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24068, new Class[0], RefreshRegister.class);
        if (result.isSupported) {
            return (RefreshRegister) result.result;
        }
        return SingletonHolder.getInstance();
    }

    public void markForRefresh() {
        this.needsRefresh = true;
    }

    /**
     * Returns the live set, not a copy; adding or removing listeners while a caller iterates it
     * can make that iteration fail.
     */
    public Set<IOrderRefreshListener> getListeners() {
        return this.listeners;
    }

    public void addListener(IOrderRefreshListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 24069, new Class[]{IOrderRefreshListener.class}, Void.TYPE).isSupported) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(IOrderRefreshListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 24070, new Class[]{IOrderRefreshListener.class}, Void.TYPE).isSupported) {
            this.listeners.remove(listener);
        }
    }

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final RefreshRegister instance = new RefreshRegister();

        private SingletonHolder() {
        }

        public static RefreshRegister getInstance() {
            return instance;
        }
    }
}
