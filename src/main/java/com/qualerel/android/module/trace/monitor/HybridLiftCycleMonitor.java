/*
 * Collects a hybrid page life-cycle record into the inherited data map under the type
 * "hybrid_life_cycle" at data level 2: a description, a numeric result with a derived success
 * flag, a time, a platform, a project and local and remote versions. Callers chain setters that
 * each return this. setDesc normalizes empty input, setResult is the only setter that interprets
 * its value, and every other setter stores its string unchanged. Each setter returns a PatchProxy
 * result first when a patch is supported.
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HybridLiftCycleMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getDataLevel() {
        return 2;
    }

    @Override
    public String getType() {
        return "hybrid_life_cycle";
    }


    public HybridLiftCycleMonitor setDesc(String desc) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 28011, new Class[]{String.class}, HybridLiftCycleMonitor.class);
        if (proxy.isSupported) {
            return (HybridLiftCycleMonitor) proxy.result;
        }
        // TextUtils.isEmpty is true for null as well as "", so a null description is stored as ""
        // and the "desc" key is always present after this call.
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }
        data.put("desc", desc);
        return this;
    }


    public HybridLiftCycleMonitor setNetworkType(String networkType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 28008, new Class[]{String.class}, HybridLiftCycleMonitor.class);
        if (proxy.isSupported) {
            return (HybridLiftCycleMonitor) proxy.result;
        }
        data.put("networkType", networkType);
        return this;
    }


    public HybridLiftCycleMonitor setResult(String result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 28009, new Class[]{String.class}, HybridLiftCycleMonitor.class);
        if (proxy.isSupported) {
            return (HybridLiftCycleMonitor) proxy.result;
        }
        // The raw result is stored before parsing. If Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, "result" is already set but "success"
        // is not, and the exception reaches the caller.
        data.put("result", result);
        // Non-positive results count as failures, except "-6".
        if (Integer.parseInt(result) <= 0 && !"-6".equals(result)) {
            result = "false";
        } else {
            result = "true";
        }
        // success is written as the string "true" or "false", not as a boolean.
        data.put("success", result);
        return this;
    }


    public HybridLiftCycleMonitor setTime(String time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 28010, new Class[]{String.class}, HybridLiftCycleMonitor.class);
        if (proxy.isSupported) {
            return (HybridLiftCycleMonitor) proxy.result;
        }
        // The time is stored as given; no unit or format is applied here.
        data.put("time", time);
        return this;
    }


    public HybridLiftCycleMonitor setPlat(String plat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{plat}, this, changeQuickRedirect, false, 28012, new Class[]{String.class}, HybridLiftCycleMonitor.class);
        if (proxy.isSupported) {
            return (HybridLiftCycleMonitor) proxy.result;
        }
        data.put("plat", plat);
        return this;
    }


    public HybridLiftCycleMonitor setProjectId(String projectId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 28013, new Class[]{String.class}, HybridLiftCycleMonitor.class);
        if (proxy.isSupported) {
            return (HybridLiftCycleMonitor) proxy.result;
        }
        data.put("projectId", projectId);
        return this;
    }


    /**
     * Remote and local versions are separate keys and are not compared here; setLocalVersion below
     * writes the other one.
     */
    public HybridLiftCycleMonitor setRemoteVersion(String remoteVersion) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{remoteVersion}, this, changeQuickRedirect, false, 28014, new Class[]{String.class}, HybridLiftCycleMonitor.class);
        if (proxy.isSupported) {
            return (HybridLiftCycleMonitor) proxy.result;
        }
        data.put("remoteVersion", remoteVersion);
        return this;
    }


    public HybridLiftCycleMonitor setLocalVersion(String localVersion) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{localVersion}, this, changeQuickRedirect, false, 28015, new Class[]{String.class}, HybridLiftCycleMonitor.class);
        if (proxy.isSupported) {
            return (HybridLiftCycleMonitor) proxy.result;
        }
        data.put("localVersion", localVersion);
        return this;
    }
}
