/*
 * Singleton that fans out app visibility changes. Whoever detects the app moving to the background
 * or foreground calls notifyBackground or notifyForeground. Each registered
 * AppVisibleStatusListener then gets the matching callback, in registration order. Listeners sit
 * in a plain ArrayList with no locking, so registration and notification need to happen on the
 * same thread.
 */
package com.qualerel.logsender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LogSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Duplicates are allowed: a listener added twice is called twice per notify, and each
     * removeListener call drops one occurrence.
     */
    private List<AppVisibleStatusListener> listeners = new ArrayList<>();

    public static LogSender getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34574,
                new Class[0], LogSender.class);
        if (result.isSupported) {
            return (LogSender) result.result;
        }
        return LogSenderInstance.getInstance();
    }

    private LogSender() {
    }

    public static class LogSenderInstance {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class is first initialized, on the first getInstance call.
         */
        private static LogSender instance = new LogSender();

        private LogSenderInstance() {
        }

        public static LogSender getInstance() {
            return instance;
        }
    }

    public void addListener(AppVisibleStatusListener appVisibleStatusListener) {
        if (PatchProxy.proxy(new Object[]{appVisibleStatusListener}, this, changeQuickRedirect, false, 34577,
                new Class[]{AppVisibleStatusListener.class}, void.class).isSupported) {
            return;
        }
        // Null is ignored rather than stored, so the notify loops never meet a null entry.
        if (null != appVisibleStatusListener) {
            listeners.add(appVisibleStatusListener);
        }
    }

    public void notifyBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34575, new Class[0],
                void.class).isSupported) {
            return;
        }
        // A listener that adds or removes listeners from inside its callback changes the list
        // during this for-each, which makes the iterator throw ConcurrentModificationException.
        for (AppVisibleStatusListener l : listeners) {
            l.switchToBackground();
        }
    }

    public void notifyForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34576, new Class[0],
                void.class).isSupported) {
            return;
        }
        for (AppVisibleStatusListener l : listeners) {
            l.switchToForeground();
        }
    }

    public void removeListener(AppVisibleStatusListener appVisibleStatusListener) {
        if (PatchProxy.proxy(new Object[]{appVisibleStatusListener}, this, changeQuickRedirect, false, 34578,
                new Class[]{AppVisibleStatusListener.class}, void.class).isSupported) {
            return;
        }
        if (null != appVisibleStatusListener) {
            listeners.remove(appVisibleStatusListener);
        }
    }

}
