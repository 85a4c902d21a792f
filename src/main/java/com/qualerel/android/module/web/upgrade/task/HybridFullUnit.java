/*
 * Picks the check applied to a downloaded package by its package type. forType returns one of two
 * shared, stateless instances: for type "create", compared case-insensitively, the file's MD5 is
 * verified; for any other type, including null, apply reports success without looking at the file.
 * Outcomes come back as ApplyResult values rather than exceptions.
 */
package com.qualerel.android.module.web.upgrade.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.HybridUpgradeProcess;
import com.qualerel.android.module.web.upgrade.repo.PackageFileSystem;

import java.io.File;
import java.io.IOException;

public abstract class HybridFullUnit {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract ApplyResult apply(PackageFileSystem.Project project, HybridUpgradeProcess.ProcessPackageInfo projectVersion, HybridItemInfo tempFile);

    private static HybridFullUnit md5CheckUnit = new HybridFullUnit() {
        @Override
        public ApplyResult apply(PackageFileSystem.Project project, HybridUpgradeProcess.ProcessPackageInfo projectVersion, HybridItemInfo tempFile) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{project, projectVersion, tempFile}, this, changeQuickRedirect, false, 29863, new Class[]{PackageFileSystem.Project.class, HybridUpgradeProcess.ProcessPackageInfo.class, HybridItemInfo.class}, ApplyResult.class);
            if (proxyResult.isSupported) {
                return (ApplyResult) proxyResult.result;
            }
            try {
                // tempFile.path is resolved inside the project before the file is hashed against
                // tempFile.md5.
                File compressedFile = project.resolveFile(tempFile.path);
                Md5Checker.Result result = Md5Checker.checkFile(compressedFile, tempFile.md5);
                if (result.isMatched()) {
                    return ApplyResult.success();
                } else {
                    // A mismatch becomes a failure whose exception message is the checker's
                    // description.
                    return ApplyResult.failureWithDesc(result.getDescription());
                }
            } catch (IOException e) {
                // I/O errors while resolving or reading the file are returned as a failure, not
                // thrown.
                return ApplyResult.failure(e);
            }
        }
    };

    private static HybridFullUnit passThroughUnit = new HybridFullUnit() {
        @Override
        public ApplyResult apply(PackageFileSystem.Project project, HybridUpgradeProcess.ProcessPackageInfo projectVersion, HybridItemInfo tempFile) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{project, projectVersion, tempFile}, this, changeQuickRedirect, false, 29864, new Class[]{PackageFileSystem.Project.class, HybridUpgradeProcess.ProcessPackageInfo.class, HybridItemInfo.class}, ApplyResult.class);
            if (proxyResult.isSupported) {
                return (ApplyResult) proxyResult.result;
            }
            return ApplyResult.success();
        }
    };


    public static HybridFullUnit forType(String pkgType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pkgType}, null, changeQuickRedirect, true, 29862, new Class[]{String.class}, HybridFullUnit.class);
        if (proxyResult.isSupported) {
            return (HybridFullUnit) proxyResult.result;
        }
        // E.g. "CREATE" and "create" get the MD5 check; "update" or null get the pass-through
        // unit.
        if (pkgType != null && "create".equalsIgnoreCase(pkgType)) {
            return md5CheckUnit;
        }
        return passThroughUnit;
    }
}
