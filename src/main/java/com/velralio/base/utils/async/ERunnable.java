/*
 * Runnable carrying a lowLevel flag, which ThreadUtil.executeInternal copies from its lowLevl
 * argument before running or queueing the task.
 */
package com.velralio.base.utils.async;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ERunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean lowLevel;

    public boolean getLowLevel() {
        return lowLevel;
    }

    public void setLowLevel(boolean lowLevel) {
        this.lowLevel = lowLevel;
    }
}
