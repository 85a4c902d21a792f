/*
 * Crash event with type "appCrash" and a fixed data level of 4, carrying the crash text under
 * "crashMsg"; Reporter.reportAppCrash builds one and flushes it straight away.
 */
package com.qualerel.android.module.trace.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * APP崩溃日志监控.
 * <p/>
 */
public class AppCrashMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TYPE_APP_CRASH = "appCrash";
    private static final String KEY_CRASH_MSG = "crashMsg";

    /**
     * set the crash Message
     *
     * @param crashMsg crashInformation
     */
    public void setCrashMsg(String crashMsg) {
        if (PatchProxy.proxy(new Object[]{crashMsg}, this, changeQuickRedirect, false, 27964, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        data.put(KEY_CRASH_MSG, crashMsg);
    }

    @Override
    public String getType() {
        return TYPE_APP_CRASH;
    }

    @Override
    public int getDataLevel() {
        // 4 is below the 9 that makes report() flush, so a crash sent through submit() is not
        // flushed at once; reportAppCrash does its own flush.
        return 4;
    }
}
