/*
 * Collects permission denials from a permission-request result and reports them only when at least
 * one was denied. It implements IMonitor directly and keeps its own public HashMap instead of the
 * AbstractMonitor data. Callers feed it through recordDeniedPermissions and then call
 * reportIfDenied. getData stamps the level and type into the same map and returns that live map.
 */
package com.qualerel.android.module.trace.monitor;

import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.Reporter;
import com.qualerel.logsender.trace.IMonitor;
import com.qualerel.utils.date.DateGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionDenyMonitor implements IMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DENY = "deny";
    private static final String TIME = "time";
    public static final String TYPE = "type";
    public static final String LEVEL = "level";

    public HashMap<String, Object> data = new HashMap<>();
    /**
     * Once set to true it is never cleared, so a later record call with no denials still allows
     * reporting.
     */
    private boolean hasDenied = false;

    public PermissionDenyMonitor() {
        // The timestamp is captured when the monitor is built, not when it reports.
        data.put(TIME, String.valueOf(DateGetter.getInstance().getCurrentTime()));
    }

    public void recordDeniedPermissions(String[] params, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{params, grantResults}, this, changeQuickRedirect, false, 28102, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> desniedPermissions = new ArrayList<>();
        // params must be at least as long as grantResults, since each index is read from both
        // arrays.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // Strips the platform prefix, so "android.permission.CAMERA" is stored as
                // "CAMERA".
                desniedPermissions.add(params[i].replace("android.permission.", ""));
                hasDenied = true;
            }
        }
        // Replaces any earlier list, even with an empty one.
        data.put(DENY, desniedPermissions);
    }

    public void reportIfDenied() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a recorded denial nothing is sent, and the data map stays unused.
        if (hasDenied) {
            Reporter.getInstance().report(this);
        }
    }

    @Override
    public Object getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28100, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Writes level and type into the map on each call, then returns the map itself rather than
        // a copy.
        data.put(LEVEL, String.valueOf(getDataLevel()));
        data.put(TYPE, getMonitorType());
        return data;
    }

    @Override
    public int getDataLevel() {
        return 2;
    }

    public String getMonitorType() {
        return "permission";
    }
}
