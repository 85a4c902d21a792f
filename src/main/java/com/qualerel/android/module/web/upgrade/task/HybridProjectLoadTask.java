/*
 * Base for tasks that bring a package's resources into place and report to a Listener on
 * completion or failure. Each instance takes the shared PackageFileSystem from the HybridUpgrade
 * singleton when it is constructed, so that singleton must be ready before any subclass is
 * created.
 */
package com.qualerel.android.module.web.upgrade.task;

import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.web.upgrade.HybridUpgradeProcess;
import com.qualerel.android.module.web.upgrade.repo.PackageFileSystem;

/**
 * 离线包资源加载任务
 */
public abstract class HybridProjectLoadTask {

    public final PackageFileSystem fileSystem;

    public HybridProjectLoadTask() {
        this.fileSystem = HybridUpgrade.getInstance().getPackageFileSystem();
    }

    public abstract void start();

    public abstract void load(HybridUpgradeProcess.ProcessPackageInfo pkgInfo, Listener listener);

    public interface Listener {
        void onCompleted(HybridUpgradeProcess.ProcessPackageInfo process);

        void onFailed(HybridUpgradeProcess.ProcessPackageInfo process, Exception reason);
    }

}
