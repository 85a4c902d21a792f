/*
 * Builds the payload for a package update report: each setter writes one string into the inherited
 * data map and returns this, so callers can chain the values before submitting. getType labels
 * every report with a fixed tag. getDataLevel reads back the stored update result to pick a
 * severity. Each proxied method first asks PatchProxy whether a patch should answer instead. If it
 * does, the patched result is returned and the normal body is skipped.
 */
package com.qualerel.android.module.trace.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PackageUpdateMonitor extends AbstractMonitor {
    /**
     * Static hook that PatchProxy.proxy reads at the start of each proxied method. When no patch
     * applies to a method, isSupported is false and that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed type tag for this monitor, unlike PageAccessMonitor, which reads its type back out of
     * data.
     */
    private static final String PACKAGE_UPDATE_TYPE = "packageUpdate";

    /**
     * Keys in the data map. The two sha1 keys are snake_case while the rest are camelCase, so
     * anything reading the payload must match these exact spellings.
     */
    private static final String OLD_VERSION = "oldVersion";
    private static final String NEW_VERSION = "newVersion";
    private static final String UPDATE_TYPE = "updateType";
    private static final String UPDATE_URL = "updateUrl";
    private static final String UPDATE_RESULT = "updateResult";
    private static final String UPDATE_SHA1 = "update_sha1";
    private static final String UPDATE_SHA1_SWITCH = "update_sha1_switch";

    @Override
    public String getType() {
        return PACKAGE_UPDATE_TYPE;
    }

    /**
     * Stores the version string as given, with no parsing or validation. For example,
     * setOldVersion("1.2.0").setNewVersion("1.3.0") leaves both keys in data for one report.
     */
    public PackageUpdateMonitor setOldVersion(String version) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 28077, new Class[]{String.class}, PackageUpdateMonitor.class);
        // A patched result replaces this method's return value, and the put below never runs.
        if (result.isSupported) {
            return (PackageUpdateMonitor) result.result;
        }
        data.put(OLD_VERSION, version);
        return this;
    }

    public PackageUpdateMonitor setNewVersion(String version) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 28078, new Class[]{String.class}, PackageUpdateMonitor.class);
        if (result.isSupported) {
            return (PackageUpdateMonitor) result.result;
        }
        data.put(NEW_VERSION, version);
        return this;
    }

    public PackageUpdateMonitor setUpdateType(String updateType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{updateType}, this, changeQuickRedirect, false, 28079, new Class[]{String.class}, PackageUpdateMonitor.class);
        if (result.isSupported) {
            return (PackageUpdateMonitor) result.result;
        }
        data.put(UPDATE_TYPE, updateType);
        return this;
    }

    public PackageUpdateMonitor setUpdateUrl(String updateUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{updateUrl}, this, changeQuickRedirect, false, 28080, new Class[]{String.class}, PackageUpdateMonitor.class);
        if (result.isSupported) {
            return (PackageUpdateMonitor) result.result;
        }
        data.put(UPDATE_URL, updateUrl);
        return this;
    }

    /**
     * getDataLevel compares this value as a string, so the caller must pass exactly "0" for the
     * lower level.
     */
    public PackageUpdateMonitor setUpdateResult(String updateResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{updateResult}, this, changeQuickRedirect, false, 28081, new Class[]{String.class}, PackageUpdateMonitor.class);
        if (result.isSupported) {
            return (PackageUpdateMonitor) result.result;
        }
        data.put(UPDATE_RESULT, updateResult);
        return this;
    }

    public PackageUpdateMonitor setUpdateSha1(String update_sha1) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{update_sha1}, this, changeQuickRedirect, false, 28082, new Class[]{String.class}, PackageUpdateMonitor.class);
        if (result.isSupported) {
            return (PackageUpdateMonitor) result.result;
        }
        data.put(UPDATE_SHA1, update_sha1);
        return this;
    }

    public PackageUpdateMonitor setUpdateSha1Switch(String update_sha1_switch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{update_sha1_switch}, this, changeQuickRedirect, false, 28083, new Class[]{String.class}, PackageUpdateMonitor.class);
        if (result.isSupported) {
            return (PackageUpdateMonitor) result.result;
        }
        data.put(UPDATE_SHA1_SWITCH, update_sha1_switch);
        return this;
    }

    public PackageUpdateMonitor setNetworkType(String networkType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 28084, new Class[]{String.class}, PackageUpdateMonitor.class);
        if (result.isSupported) {
            return (PackageUpdateMonitor) result.result;
        }
        // The key is a literal here rather than a constant, spelled the same as in the other
        // monitors' setNetworkType.
        data.put("networkType", networkType);
        return this;
    }

    /**
     * 更新结果为 "0" 时 level 为 2，否则为 3
     */
    @Override
    public int getDataLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28085, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // String comparison on the stored result. "0" gives level 2, while "1", "00", " 0" or a
        // result that was never set all fall through to 3.
        if ("0".equals(data.get(UPDATE_RESULT))) {
            return 2;
        }
        return 3;
    }
}
