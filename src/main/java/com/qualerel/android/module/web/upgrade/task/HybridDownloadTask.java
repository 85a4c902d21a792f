/*
 * Fetches a project package over the network through the shared LoaderExecutor. load builds a
 * LoaderInfo that saves the file into the package root and keeps the returned download key in
 * taskKey; start cancels the download held under that key, if any. InnerLoaderCallback maps the
 * loader's callbacks onto the task's Listener: completion fills destPath and reports success,
 * while pause, cancel and failure all report failure.
 */
package com.qualerel.android.module.web.upgrade.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.HybridUpgradeProcess;
import com.qualerel.batchloader.LoaderCallback;
import com.qualerel.batchloader.LoaderExecutor;
import com.qualerel.batchloader.LoaderInfo;
import com.qualerel.batchloader.error.DownloadException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HybridDownloadTask extends HybridProjectLoadTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key of the latest download started by load; it stays set after that download ends.
     */
    private String taskKey;

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (taskKey != null) {
            // Cancels the download recorded by the most recent load on this task; before any load,
            // nothing happens.
            LoaderExecutor.getInstance().cancelDownload(taskKey);
        }
    }

    @Override
    public void load(HybridUpgradeProcess.ProcessPackageInfo info, Listener listener) {
        if (PatchProxy.proxy(new Object[]{info, listener}, this, changeQuickRedirect, false, 29855, new Class[]{HybridUpgradeProcess.ProcessPackageInfo.class, Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        taskKey = LoaderExecutor.getInstance().download(buildLoaderInfo(info), new InnerLoaderCallback(info, listener));
    }

    private static boolean isIpAddress(String domain) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{domain}, null, changeQuickRedirect, true, 29857, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (domain.length() < 7 || domain.length() > 15 || "".equals(domain)) {
            return false;
        }
        /**
         * 判断IP格式和范围
         */
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pat = Pattern.compile(rexp);
        Matcher mat = pat.matcher(domain);
        return mat.find();
    }

    private LoaderInfo buildLoaderInfo(HybridUpgradeProcess.ProcessPackageInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 29856, new Class[]{HybridUpgradeProcess.ProcessPackageInfo.class}, LoaderInfo.class);
        if (proxyResult.isSupported) {
            return (LoaderInfo) proxyResult.result;
        }
        LoaderInfo.Builder builder = new LoaderInfo.Builder();
        // Joins projectId and destName, e.g. "home" and "v2.zip" give "home_v2.zip", so packages
        // of different projects that share a destName get different files in the package root.
        String fileName = info.projectId + "_" + info.destName;

        return builder
                .setUrl(info.destUrl)
                .setDirectory(fileSystem.getPackageRoot().getPath())
                .setFileName(fileName)
                .setPriority(1)
                .build();
    }

    /**
     * Holds the package info and listener of one load call; every loader outcome is forwarded to
     * that listener together with that package info.
     */
    public static class InnerLoaderCallback extends LoaderCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final HybridUpgradeProcess.ProcessPackageInfo packageInfo;
        public final Listener listener;

        public InnerLoaderCallback(HybridUpgradeProcess.ProcessPackageInfo packageInfo, Listener listener) {
            this.packageInfo = packageInfo;
            this.listener = listener;
        }

        @Override
        public void onCompleted(String key, String path) {
            if (PatchProxy.proxy(new Object[]{key, path}, this, changeQuickRedirect, false, 29858, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCompleted(key, path);
            // destPath is set before the listener runs so it can read the downloaded file's
            // location.
            packageInfo.destPath = path;
            listener.onCompleted(packageInfo);
        }

        @Override
        public void onPaused(String url) {
            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 29859, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPaused(url);
            // A paused download counts as failed with a null exception, so listeners must handle a
            // null error.
            listener.onFailed(packageInfo, null);
        }

        @Override
        public void onCanceled(String url) {
            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 29860, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCanceled(url);
            // Cancellation is also reported as failure with a null exception.
            listener.onFailed(packageInfo, null);
        }

        @Override
        public void onFailed(String url, DownloadException e) {
            if (PatchProxy.proxy(new Object[]{url, e}, this, changeQuickRedirect, false, 29861, new Class[]{String.class, DownloadException.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onFailed(url, e);
            listener.onFailed(packageInfo, e);
        }
    }
}
