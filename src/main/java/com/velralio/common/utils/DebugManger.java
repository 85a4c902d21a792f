/*
 * Keeps one process-wide holder for a DebugInterface, created lazily on the first getInstance
 * call; the interface stays null until setDebugInterface supplies one.
 */
package com.velralio.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DebugManger {
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance published
     * by another thread.
     */
    private static volatile DebugManger instance;

    private DebugManger() {
    }

    private DebugInterface debugInterface;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DebugManger getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5668, new Class[0], DebugManger.class);
        if (result.isSupported) {
            return (DebugManger) result.result;
        }
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
            synchronized (DebugManger.class) {
                if (instance == null) {
                    instance = new DebugManger();
                }
            }
        }
        return instance;
    }

    public DebugInterface getDebugInterface() {
        return debugInterface;
    }

    public void setDebugInterface(DebugInterface debugInterface) {
        this.debugInterface = debugInterface;
    }
}
