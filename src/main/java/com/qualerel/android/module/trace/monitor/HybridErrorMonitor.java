/*
 * Collects the details of an error raised in a hybrid page into the inherited data map, logged as
 * "hybrid_error" at data level 3, one above the other monitors in this package. Each setter first
 * yields to a PatchProxy patch when one is supported, then stores its argument under a fixed key
 * and returns this for chaining. No setter is gated, validated or converted, so the last value set
 * for a key wins.
 */
package com.qualerel.android.module.trace.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HybridErrorMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_NAME = "hybrid_error";
    private static final String KEY_MESSAGE = "message";
    /**
     * Line and column positions are kept as strings, not numbers, so an empty or non-numeric value
     * is stored as is and nothing here can throw a parse error.
     */
    private static final String KEY_LINE = "line";
    private static final String KEY_COLUMN = "column";
    private static final String KEY_URL = "url";
    private static final String KEY_PROJECT = "project";
    private static final String KEY_PAGE_NAME = "pageName";

    @Override
    public int getDataLevel() {
        return 3;
    }

    @Override
    public String getType() {
        return LOG_NAME;
    }


    /**
     * The message text goes into the map unchanged, with no trimming or length limit.
     */
    public HybridErrorMonitor setMessage(String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 28001, new Class[]{String.class}, HybridErrorMonitor.class);
        if (proxy.isSupported) {
            return (HybridErrorMonitor) proxy.result;
        }
        data.put(KEY_MESSAGE, message);
        return this;
    }


    public HybridErrorMonitor setLine(String line) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 28002, new Class[]{String.class}, HybridErrorMonitor.class);
        if (proxy.isSupported) {
            return (HybridErrorMonitor) proxy.result;
        }
        data.put(KEY_LINE, line);
        return this;
    }


    public HybridErrorMonitor setColumn(String column) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{column}, this, changeQuickRedirect, false, 28003, new Class[]{String.class}, HybridErrorMonitor.class);
        if (proxy.isSupported) {
            return (HybridErrorMonitor) proxy.result;
        }
        data.put(KEY_COLUMN, column);
        return this;
    }


    /**
     * The url is stored independently of pageName; nothing checks that they refer to the same
     * page.
     */
    public HybridErrorMonitor setUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 28004, new Class[]{String.class}, HybridErrorMonitor.class);
        if (proxy.isSupported) {
            return (HybridErrorMonitor) proxy.result;
        }
        data.put(KEY_URL, url);
        return this;
    }


    /**
     * Uses the key "project", while the bridge and life-cycle monitors store the project under
     * "projectId".
     */
    public HybridErrorMonitor setProject(String project) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{project}, this, changeQuickRedirect, false, 28005, new Class[]{String.class}, HybridErrorMonitor.class);
        if (proxy.isSupported) {
            return (HybridErrorMonitor) proxy.result;
        }
        data.put(KEY_PROJECT, project);
        return this;
    }


    public HybridErrorMonitor setPageName(String pageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 28006, new Class[]{String.class}, HybridErrorMonitor.class);
        if (proxy.isSupported) {
            return (HybridErrorMonitor) proxy.result;
        }
        data.put(KEY_PAGE_NAME, pageName);
        return this;
    }


    /**
     * The key is a literal rather than one of the constants above, the same "networkType" key the
     * sibling monitors write.
     */
    public HybridErrorMonitor setNetworkType(String networkType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 28007, new Class[]{String.class}, HybridErrorMonitor.class);
        if (proxy.isSupported) {
            return (HybridErrorMonitor) proxy.result;
        }
        data.put("networkType", networkType);
        return this;
    }
}
