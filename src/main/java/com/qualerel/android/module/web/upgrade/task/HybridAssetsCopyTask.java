/*
 * Loads a project package from the APK assets instead of the network by copying its bundled zip
 * into the package root. The asset is opened on the calling thread, so a missing asset fails at
 * once through listener.onFailed; the byte copy then runs on a shared cached thread pool and
 * reports onCompleted or onFailed from that thread. start has nothing to prepare or cancel.
 */
package com.qualerel.android.module.web.upgrade.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.web.upgrade.HybridUpgradeProcess;
import com.qualerel.android.module.web.upgrade.service.AssetsService;
import com.qualerel.cache.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HybridAssetsCopyTask extends HybridProjectLoadTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AssetsService assetsService;

    /**
     * Shared by every instance; a cached pool starts threads on demand, so concurrent copies don't
     * queue behind each other.
     */
    private static Executor executor = Executors.newCachedThreadPool();

    public HybridAssetsCopyTask(){
        this.assetsService = HybridUpgrade.getInstance().getAssetsService();
    }

    @Override
    public void start() {
        // do nothing
    }

    @Override
    public void load(final HybridUpgradeProcess.ProcessPackageInfo info, final Listener listener) {
        if (PatchProxy.proxy(new Object[]{info, listener}, this, changeQuickRedirect, false, 29852, new Class[]{HybridUpgradeProcess.ProcessPackageInfo.class, Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            final InputStream input = assetsService.openProjectZip(info.projectId);
            // The destination is destName under the package root of the inherited fileSystem.
            final File target = new File(fileSystem.getPackageRoot(), info.destName);

            // 将copy程序委托给线程池执行
            Runnable copyRunner = new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29853, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    FileOutputStream output = null;
                    try {
                        File fileDir = target.getParentFile();
                        // Creates missing parent folders so the FileOutputStream can be opened.
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        output = new FileOutputStream(target);
                        byte[] buffer = new byte[4096];
                        int didRead;
                        // Copies in 4096-byte chunks until read returns no bytes.
                        while ((didRead = input.read(buffer)) > 0) {
                            output.write(buffer, 0, didRead);
                        }
                        // destPath is set before onCompleted so the listener sees where the copy
                        // landed.
                        info.destPath = target.getPath();
                        listener.onCompleted(info);
                    } catch (IOException e) {
                        listener.onFailed(info, e);
                    } finally {
                        // The input was opened outside the runnable but is closed here, once the
                        // copy ends or fails.
                        IOUtils.closeQuietly(input);
                        IOUtils.closeOutputQuietly(output);
                    }
                }
            };
            executor.execute(copyRunner);
        } catch (IOException e) {
            // An open failure is reported as a MalformedURLException naming the projectId; the
            // original IOException is not passed on.
            MalformedURLException error = new MalformedURLException("Can't request to the assets : " + info.projectId);
            listener.onFailed(info, error);
        }
    }
}
