/*
 * Collects a hybrid page's load-time breakdown into the inherited data map, logged as
 * "hybrid_load_time" at data level 2. The breakdown covers unload, redirect, DNS, TCP, request,
 * white screen, response, DOM parsing, DOM loading and cache check times, plus project, page,
 * platform, browser and network context. Callers chain the setters in any order; each stores its
 * string under a fixed key and returns this, and a repeated call overwrites the earlier value.
 * Timings are stored exactly as given, with no parsing, unit conversion or summing, so the caller
 * decides their unit and format. As in the other monitors, PatchProxy may substitute a patched
 * result first.
 */
package com.qualerel.android.module.trace.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HybridLoadTimeMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_NAME = "hybrid_load_time";
    /**
     * The timing keys come first and all end in "Time"; each one is filled only by its own setter.
     */
    private static final String KEY_UNLOAD_TIME = "unloadTime";
    private static final String KEY_REDIRECT_TIME = "redirectTime";
    private static final String KEY_DNS_TIME = "dnsTime";
    private static final String KEY_TCP_TIME = "tcpTime";
    private static final String KEY_REQUEST_TIME = "requestTime";
    private static final String KEY_WHITE_TIME = "whiteTime";
    private static final String KEY_RESPONSE_TIME = "responseTime";
    private static final String KEY_ANALYSIS_DOM_TIME = "analysisDomTime";
    private static final String KEY_LOAD_DOM_TIME = "loadDomTime";
    private static final String KEY_CHECK_CACHE_TIME = "checkCacheTime";
    /**
     * The context keys that follow reuse the names "project" and "pageName" that
     * HybridErrorMonitor also writes.
     */
    private static final String KEY_PROJECT = "project";
    private static final String KEY_PAGE_NAME = "pageName";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_BROWSER = "browser";

    @Override
    public int getDataLevel() {
        return 2;
    }

    @Override
    public String getType() {
        return LOG_NAME;
    }


    public HybridLoadTimeMonitor setUnloadTime(String unloadTime) {
        // When PatchProxy reports isSupported, the patched result is returned and the put below is
        // skipped entirely; every setter here follows this pattern.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{unloadTime}, this, changeQuickRedirect, false, 28016, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_UNLOAD_TIME, unloadTime);
        return this;
    }


    /**
     * Nothing validates the value, so an empty or non-numeric string is stored as is.
     */
    public HybridLoadTimeMonitor setRedirectTime(String redirectTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{redirectTime}, this, changeQuickRedirect, false, 28017, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_REDIRECT_TIME, redirectTime);
        return this;
    }


    /**
     * DNS and TCP times are separate keys; nothing here adds them together or checks them against
     * requestTime.
     */
    public HybridLoadTimeMonitor setDnsTime(String dnsTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dnsTime}, this, changeQuickRedirect, false, 28018, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_DNS_TIME, dnsTime);
        return this;
    }


    public HybridLoadTimeMonitor setTcpTime(String tcpTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tcpTime}, this, changeQuickRedirect, false, 28019, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_TCP_TIME, tcpTime);
        return this;
    }


    /**
     * requestTime and responseTime are independent entries; no duration is derived from them here.
     */
    public HybridLoadTimeMonitor setRequestTime(String requestTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestTime}, this, changeQuickRedirect, false, 28020, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_REQUEST_TIME, requestTime);
        return this;
    }


    /**
     * The white-screen time is kept as a string like every other timing, so a caller passing
     * milliseconds and one passing seconds produce the same-looking field.
     */
    public HybridLoadTimeMonitor setWhiteTime(String whiteTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{whiteTime}, this, changeQuickRedirect, false, 28021, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_WHITE_TIME, whiteTime);
        return this;
    }


    public HybridLoadTimeMonitor setResponseTime(String responseTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{responseTime}, this, changeQuickRedirect, false, 28022, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_RESPONSE_TIME, responseTime);
        return this;
    }


    /**
     * DOM parsing and DOM loading times go to two different keys and are not combined.
     */
    public HybridLoadTimeMonitor setAnalysisDomTime(String analysisDomTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{analysisDomTime}, this, changeQuickRedirect, false, 28023, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_ANALYSIS_DOM_TIME, analysisDomTime);
        return this;
    }


    public HybridLoadTimeMonitor setLoadDomTime(String loadDomTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{loadDomTime}, this, changeQuickRedirect, false, 28024, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_LOAD_DOM_TIME, loadDomTime);
        return this;
    }


    /**
     * The cache check time is stored alone; no other setter reads or adjusts it.
     */
    public HybridLoadTimeMonitor setCheckCacheTime(String checkCacheTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{checkCacheTime}, this, changeQuickRedirect, false, 28025, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_CHECK_CACHE_TIME, checkCacheTime);
        return this;
    }


    /**
     * The key is a literal instead of a constant, and matches the "networkType" key the other
     * monitors in this package use.
     */
    public HybridLoadTimeMonitor setNetworkType(String networkType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 28026, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put("networkType", networkType);
        return this;
    }


    /**
     * Stored under "project", not "projectId", to match HybridErrorMonitor's key.
     */
    public HybridLoadTimeMonitor setProject(String project) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{project}, this, changeQuickRedirect, false, 28027, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_PROJECT, project);
        return this;
    }


    public HybridLoadTimeMonitor setPageName(String pageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 28028, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_PAGE_NAME, pageName);
        return this;
    }


    /**
     * platform and browser are free-form strings that are stored without normalization.
     */
    public HybridLoadTimeMonitor setPlatform(String platform) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 28029, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_PLATFORM, platform);
        return this;
    }


    /**
     * The last setter in the chain order is irrelevant; any setter may be called last, since none
     * of them finalizes the entry.
     */
    public HybridLoadTimeMonitor setBrowser(String browser) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{browser}, this, changeQuickRedirect, false, 28030, new Class[]{String.class}, HybridLoadTimeMonitor.class);
        if (proxy.isSupported) {
            return (HybridLoadTimeMonitor) proxy.result;
        }
        data.put(KEY_BROWSER, browser);
        return this;
    }
}
