/*
 * Read-only view of an upgraded package that callers receive, holding the project id, version and
 * path.
 */
package com.qualerel.android.module.web.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HybridUpgradeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String projectId;
    private String path;
    private String version;

    private HybridUpgradeInfo() {
    }

    /**
     * Uses the source version and source project path of the package info; the private constructor
     * makes this the only way to build an instance, and a null packageInfo throws.
     */
    public static HybridUpgradeInfo fromPackageInfo(HybridUpgradeProcess.ProcessPackageInfo packageInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageInfo}, null, changeQuickRedirect, true, 29736, new Class[]{HybridUpgradeProcess.ProcessPackageInfo.class}, HybridUpgradeInfo.class);
        if (result.isSupported) {
            return (HybridUpgradeInfo) result.result;
        }
        HybridUpgradeInfo hybridUpgradeInfo = new HybridUpgradeInfo();
        hybridUpgradeInfo.projectId = packageInfo.projectId;
        hybridUpgradeInfo.version = packageInfo.srcVersion;
        hybridUpgradeInfo.path = packageInfo.srcProjectPath;
        return hybridUpgradeInfo;
    }

    public String getPath() {
        return this.path;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public String getVersion() {
        return this.version;
    }
}
