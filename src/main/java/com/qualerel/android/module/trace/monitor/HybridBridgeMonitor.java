/*
 * Builds a log entry describing a hybrid page's bridge calls, logged under the type
 * "hybrid_bridge" at data level 2. Callers chain the setters; each puts one value into the
 * inherited data map under a fixed key and returns this. There is no enabled flag, unlike
 * HotfixMonitor, so every call writes and a repeated call overwrites its key. All values are
 * strings except the bridges list, which setBridges stores through reflection. Each setter first
 * lets PatchProxy run a patched version and returns that result when one is supported.
 */
package com.qualerel.android.module.trace.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class HybridBridgeMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_NAME = "hybrid_bridge";
    /**
     * These constants are the field names in the map, so changing a value here changes the field
     * under which the entry is stored.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_PAGE_NAME = "pageName";
    private static final String KEY_IS_RELEASE = "isRelease";
    private static final String KEY_VERSION = "version";
    private static final String KEY_VERSION_TYPE = "versionType";
    private static final String KEY_METHOD_OBJ = "methodObj";
    private static final String KEY_METHOD_NAME = "methodName";
    private static final String KEY_PROJECT_ID = "projectId";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_WEBSITE = "website";
    private static final String KEY_BRIDGES = "bridges";

    @Override
    public int getDataLevel() {
        return 2;
    }

    @Override
    public String getType() {
        return LOG_NAME;
    }


    /**
     * Stored verbatim; nothing checks that the string is a boolean value.
     */
    public HybridBridgeMonitor setIsRelease(String isRelease) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{isRelease}, this, changeQuickRedirect, false, 27989, new Class[]{String.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        data.put(KEY_IS_RELEASE, isRelease);
        return this;
    }


    /**
     * version and versionType go to separate keys and neither is parsed or compared here.
     */
    public HybridBridgeMonitor setVersion(String version) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 27990, new Class[]{String.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        data.put(KEY_VERSION, version);
        return this;
    }


    public HybridBridgeMonitor setVersionType(String versionType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{versionType}, this, changeQuickRedirect, false, 27991, new Class[]{String.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        data.put(KEY_VERSION_TYPE, versionType);
        return this;
    }


    /**
     * setMethodObj and setMethodName write separate keys, so one can be set or replaced without
     * touching the other.
     */
    public HybridBridgeMonitor setMethodObj(String methodObj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{methodObj}, this, changeQuickRedirect, false, 27992, new Class[]{String.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        data.put(KEY_METHOD_OBJ, methodObj);
        return this;
    }


    public HybridBridgeMonitor setMethodName(String methodName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{methodName}, this, changeQuickRedirect, false, 27993, new Class[]{String.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        data.put(KEY_METHOD_NAME, methodName);
        return this;
    }


    /**
     * Stored under "projectId", whereas HybridErrorMonitor and HybridLoadTimeMonitor use the key
     * "project".
     */
    public HybridBridgeMonitor setProjectId(String projectId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 27994, new Class[]{String.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        data.put(KEY_PROJECT_ID, projectId);
        return this;
    }


    /**
     * url and domain are independent keys; nothing here derives the domain from the url or checks
     * that they agree.
     */
    public HybridBridgeMonitor setUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 27995, new Class[]{String.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        data.put(KEY_URL, url);
        return this;
    }


    public HybridBridgeMonitor setDomain(String domain) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 27996, new Class[]{String.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        data.put(KEY_DOMAIN, domain);
        return this;
    }


    public HybridBridgeMonitor setWebsite(String website) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{website}, this, changeQuickRedirect, false, 27997, new Class[]{String.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        data.put(KEY_WEBSITE, website);
        return this;
    }


    /**
     * The key is a literal rather than a constant, and matches the "networkType" key that
     * HotfixMonitor fills in getType.
     */
    public HybridBridgeMonitor setNetworkType(String networkType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 27998, new Class[]{String.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        data.put("networkType", networkType);
        return this;
    }


    public HybridBridgeMonitor setBridges(List bridges) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bridges}, this, changeQuickRedirect, false, 27999, new Class[]{List.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        // getMethod looks up a public put(Object, Object) on the runtime class of data and invokes
        // it with the key and the raw list.
        try {
            // The list is stored through reflection to get past the map's declared value type.
            data.getClass().getMethod("put", new Class[]{Object.class, Object.class}).invoke(data, new Object[]{KEY_BRIDGES, bridges});
        } catch (Exception e) {
            // Any lookup or invocation failure is only printed: the bridges key is then absent
            // from the map, and this is still returned so the chain continues.
            e.printStackTrace();
        }
        return this;
    }


    /**
     * Stored as given, under the same "pageName" key that the error and load-time monitors use.
     */
    public HybridBridgeMonitor setPageName(String pageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 28000, new Class[]{String.class}, HybridBridgeMonitor.class);
        if (proxy.isSupported) {
            return (HybridBridgeMonitor) proxy.result;
        }
        data.put(KEY_PAGE_NAME, pageName);
        return this;
    }
}
