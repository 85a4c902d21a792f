/*
 * Records one hot-patch lifecycle event as a log entry, gated by a static enabled flag shared by
 * every instance. getInstance(true) replaces the singleton and opens the gate. setCloudId,
 * setStartTime and setCode then write into the inherited data map, and submit stamps endTime,
 * closes the gate and hands off to the superclass. While the gate is closed, every setter and
 * submit does nothing, so a report has to begin with getInstance(true). Each method first asks
 * PatchProxy whether a patch replaces it, and returns the patched result if so.
 */
package com.qualerel.android.module.trace.monitor;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;

public class HotfixMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static HotfixMonitor instance;
    private static final String LOG_NAME = "hotfix";
    /**
     * Static, so it belongs to the current report rather than to one instance: a reference kept
     * from an older instance still sees the flag set by the newest getInstance call.
     */
    private static boolean enabled;

    /**
     * Enabling always starts a fresh instance; otherwise the existing one is reused.
     */
    public static HotfixMonitor getInstance(boolean enable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 27981, new Class[]{Boolean.TYPE}, HotfixMonitor.class);
        if (proxy.isSupported) {
            return (HotfixMonitor) proxy.result;
        }
        // Example: getInstance(true) creates instance A with enabled true. A later
        // getInstance(false) skips this block and returns A, leaving enabled as it was. Only when
        // no instance exists does false create one, and then enabled is false, so that instance's
        // setters do nothing.
        if (enable || instance == null) {
            synchronized (HotfixMonitor.class) {
                // The test is repeated under the lock so that two threads passing the outer check
                // with enable false create only one instance.
                if (enable || instance == null) {
                    enabled = enable;
                    instance = new HotfixMonitor();
                }
            }
        }
        return instance;
    }

    @Override
    public int getDataLevel() {
        return 2;
    }

    @Override
    public String getType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27982, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // appId is "-1" in the host app and "16" otherwise. All five fields are written on every
        // call, so each call to getType overwrites the earlier values for these keys.
        String key_appId = "16";
        if (BaseAppInfoUtil.isHostApp()) {
            key_appId = "-1";
        }
        data.put("appId", key_appId);
        data.put("logType", "103");
        data.put("logName", LOG_NAME);
        data.put("bizName", "0");
        // The network type is read when getType runs, not when the report was opened.
        data.put("networkType", NetworkTypeUtil.getNetworkType(BaseApplication.getContext()));
        return LOG_NAME;
    }

    /**
     * Each outcome keeps its status number as a decimal string; for example, verifyFail(201) gives
     * code "201", a form that can be passed straight to setCode.
     */
    public static enum HotfixCode {
        downLoadSuc(100), downLoadFail(101), saveSuc(200), verifyFail(201), unzipFail(202), decryptFail(203), saveFail(204),
        patchLoadSuc(300), patchLoadFail(301);
        public static ChangeQuickRedirect changeQuickRedirect;
        public final String code;

        HotfixCode(int num) {
            code = num + "";
        }

        public String getCode() {
            return code;
        }
    }

    @Override
    public void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before the superclass submit, so a repeated submit or a late setter
        // does nothing until getInstance(true) opens a new report. endTime is the current epoch
        // milliseconds, written as a decimal string.
        if (enabled) {
            enabled = false;
            String key_endTime = "endTime";
            data.put(key_endTime, System.currentTimeMillis() + "");
            super.submit();
        }
    }

    public HotfixMonitor setCloudId(String cloudId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cloudId}, this, changeQuickRedirect, false, 27983, new Class[]{String.class}, HotfixMonitor.class);
        if (proxy.isSupported) {
            return (HotfixMonitor) proxy.result;
        }
        // Outside an open report the value is dropped silently, but this is still returned so call
        // chains keep working.
        if (enabled) {
            String key_cloudId = "cloudId";
            data.put(key_cloudId, cloudId);
        }
        return this;
    }

    public HotfixMonitor setStartTime(String startTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{startTime}, this, changeQuickRedirect, false, 27984, new Class[]{String.class}, HotfixMonitor.class);
        if (proxy.isSupported) {
            return (HotfixMonitor) proxy.result;
        }
        if (enabled) {
            String key_startTime = "startTime";
            data.put(key_startTime, startTime);
        }
        return this;
    }

    public HotfixMonitor setCode(String code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 27985, new Class[]{String.class}, HotfixMonitor.class);
        if (proxy.isSupported) {
            return (HotfixMonitor) proxy.result;
        }
        if (enabled) {
            data.put("code", code);
        }
        return this;
    }
}
