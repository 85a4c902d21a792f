/*
 * Keeps the on-device state of hybrid web packages in four config caches and a PackageFileSystem.
 * The display cache holds each project's current version, which also picks the folder getProject
 * returns; the value cache holds a fetched version waiting to be applied. refreshProject, reached
 * through refreshAllProjects or refreshIfNeeded, moves a value entry into the display cache when
 * it is newer and its files exist, queues deletion of the old version folder, then drops the value
 * entry. Check methods compare these versions with the summary cache's ids, and an in-memory
 * ignore list stops refreshing per project.
 */
package com.qualerel.android.module.web.upgrade.repo;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.web.upgrade.repo.config.AbstractConfigCache;
import com.qualerel.android.module.web.upgrade.repo.config.ProjectClickedConfigCache;
import com.qualerel.android.module.web.upgrade.repo.config.SummaryConfigCache;
import com.qualerel.android.module.web.upgrade.repo.config.VersionConfigCache;
import com.qualerel.android.module.web.upgrade.repo.entity.VersionConfig;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.cache.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 本地线上缓存和文件各种操作
 */
public class LocalService {

    public static final String HYBRID_KEY = "hybrid";
    /**
     * 5 * 60 * 1000 = 300000 ms, the limit isSummaryExpired passes to the summary cache's
     * isExpired check.
     */
    private static final long EXPIRE_MILLIS = 5 * 60 * 1000;
    /**
     * Each of the four caches gets its own second key under HYBRID_KEY, which keeps their stored
     * data apart.
     */
    private static final String DISPLAY_CONFIG_KEY = "display-config";
    private static final String VALUE_CONFIG_KEY = "value-config";
    private static final String CLICKED_KEY = "clicked";
    private static final String SUMMARY_KEY = "summary";

    /**
     * Robust patch hook: methods with logic first pass this to PatchProxy.proxy with their own
     * number, and when isSupported is true they return the patch's result instead of running their
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and single-threaded, so deletions queued by every instance run one at a time in the
     * order they were submitted.
     */
    private static Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final VersionConfigCache displayConfigCache;
    private final VersionConfigCache valueConfigCache;
    private final ProjectClickedConfigCache clickedConfigCache;
    private final SummaryConfigCache summaryConfigCache;
    private final PackageFileSystem packageFileSystem;

    /**
     * Held only in memory; refreshProject skips these ids until clearIgnoredProjects empties the
     * list, and duplicates are kept as added.
     */
    private List<String> ignoredProjectIds = new ArrayList<>();

    /**
     * context is assigned first because PackageFileSystem's constructor reads it back through
     * getContext, so packageFileSystem must remain the last field built.
     */
    public LocalService(HybridUpgrade client) {
        context = client.getContext();
        // Each cache is an anonymous subclass whose only override picks its storage: the inner
        // location keyed by HYBRID_KEY plus that cache's own key. The three caches below follow
        // the same pattern.
        displayConfigCache = new VersionConfigCache(context) {

            @Override
            public CacheHandler createCacheHandler(Context context) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 29788, new Class[]{Context.class}, CacheHandler.class);
                if (proxyResult.isSupported) {
                    return (CacheHandler) proxyResult.result;
                }
                return Cache.getInstance(context).getDefaultHandler().useInnerLocation().setLocation(HYBRID_KEY, DISPLAY_CONFIG_KEY);
            }
        };

        valueConfigCache = new VersionConfigCache(context) {

            @Override
            public CacheHandler createCacheHandler(Context context) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 29789, new Class[]{Context.class}, CacheHandler.class);
                if (proxyResult.isSupported) {
                    return (CacheHandler) proxyResult.result;
                }
                return Cache.getInstance(context).getDefaultHandler().useInnerLocation().setLocation(HYBRID_KEY, VALUE_CONFIG_KEY);
            }
        };

        clickedConfigCache = new ProjectClickedConfigCache(context) {

            @Override
            public CacheHandler createCacheHandler(Context context) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 29790, new Class[]{Context.class}, CacheHandler.class);
                if (proxyResult.isSupported) {
                    return (CacheHandler) proxyResult.result;
                }
                return Cache.getInstance(context).getDefaultHandler().useInnerLocation().setLocation(HYBRID_KEY, CLICKED_KEY);
            }
        };

        summaryConfigCache = new SummaryConfigCache(context) {

            @Override
            public CacheHandler createCacheHandler(Context context) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 29791, new Class[]{Context.class}, CacheHandler.class);
                if (proxyResult.isSupported) {
                    return (CacheHandler) proxyResult.result;
                }
                return Cache.getInstance(context).getDefaultHandler().useInnerLocation().setLocation(HYBRID_KEY, SUMMARY_KEY);
            }
        };

        packageFileSystem = new PackageFileSystem(this);
    }

    /**
     * src wins only if its version and path are non-empty, its version parses to a positive int, a
     * file exists at its path, and its version is strictly greater than dest's. An empty or
     * non-numeric dest version counts as -1, so src "3" beats it, while src "3" against dest "3"
     * gives false. Both arguments are dereferenced and must not be null.
     */
    private static boolean isNewerVersion(VersionConfig.Info dest, VersionConfig.Info src) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dest, src}, null, changeQuickRedirect, true, 29783, new Class[]{VersionConfig.Info.class, VersionConfig.Info.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean newer = false;
        if (!TextUtils.isEmpty(src.version)
                && !TextUtils.isEmpty(src.path)) {

            int srcVersionCode = parseVersionCode(src.version);
            int destVersionCode = parseVersionCode(dest.version);

            if (srcVersionCode > 0 && new File(src.path).exists()) {
                if (srcVersionCode > destVersionCode) {
                    newer = true;
                }
            }
        }
        return newer;
    }

    /**
     * Returns at once; the deletion runs later on EXECUTOR, and its outcome is not reported back.
     */
    private static void deleteFileAsync(final File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 29785, new Class[]{File.class}, void.class).isSupported) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29792, new Class[0], void.class).isSupported) {
                    return;
                }
                FileUtils.deleteFile(file.getPath());
            }
        });
    }

    /**
     * Promotes a project's fetched value entry into the display cache when isNewerVersion allows
     * it, and removes the value entry in either case, so a refused entry is not tried again.
     * Ignored ids return early and keep their value entry.
     */
    private void refreshProject(String projectId) {
        if (PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29782, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // 跳过已忽略的项目
        if (projectId != null && ignoredProjectIds.contains(projectId)) {
            return;
        }
        VersionConfig.Info displayConfigInfo = displayConfigCache.getInfo(projectId);
        VersionConfig.Info valueConfigInfo = valueConfigCache.getInfo(projectId);

        if (isNewerVersion(displayConfigInfo, valueConfigInfo)) {
            // Read before updateInfo so the old version is still known when building the path of
            // the folder to delete.
            String previousVersion = displayConfigInfo.version;
            displayConfigCache.updateInfo(projectId, valueConfigInfo);
            // With no recorded previous version there is no old version folder to remove.
            if (!TextUtils.isEmpty(previousVersion)) {
                // 删除旧版本库
                deleteFileAsync(packageFileSystem.createProject(projectId, previousVersion).getVersionDir());
            }
        }
        // 删除获取的version配置
        valueConfigCache.remove(projectId);
    }

    /**
     * Returns -1 for null, empty, non-numeric or out-of-int-range text. For example, "12" gives 12
     * and "1.2" gives -1, while negative numbers such as "-5" pass through as written.
     */
    private static int parseVersionCode(String version) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{version}, null, changeQuickRedirect, true, 29784, new Class[]{String.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int versionCode = -1;
        if (TextUtils.isEmpty(version)) {
            return versionCode;
        }
        try {
            versionCode = Integer.parseInt(version);
        } catch (NumberFormatException e) {
        }
        return versionCode;
    }

    /**
     * Appends without a duplicate check; a null id is stored, but refreshProject never checks the
     * list for null.
     */
    public void addIgnoredProject(String projectId) {
        if (PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29786, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        ignoredProjectIds.add(projectId);
    }

    public void refreshAllCaches() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29779, new Class[0], void.class).isSupported) {
            return;
        }
        AbstractConfigCache.resetAll(displayConfigCache, valueConfigCache, clickedConfigCache, summaryConfigCache);
    }

    public void clearIgnoredProjects() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29787, new Class[0], void.class).isSupported) {
            return;
        }
        ignoredProjectIds.clear();
    }

    public ProjectClickedConfigCache getClickedConfigCache() {
        return clickedConfigCache;
    }

    /**
     * Deletes on the calling thread, unlike refreshProject. Removing the display entry before
     * calling getProject does no harm here, because getProjectDir is packageRoot/id and does not
     * use the version.
     */
    public void removeProject(String projectId) {
        if (PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29778, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        displayConfigCache.remove(projectId);
        valueConfigCache.remove(projectId);
        FileUtils.deleteFile(packageFileSystem.getProject(projectId).getProjectDir().getPath());
    }

    public VersionConfigCache getDisplayConfigCache() {
        return displayConfigCache;
    }

    public Context getContext() {
        return context;
    }

    public PackageFileSystem getPackageFileSystem() {
        return packageFileSystem;
    }

    /**
     * True only when both the display version and the assets-service version parse as longs and
     * the assets one is strictly larger. For example, display "5" with assets "7" gives true; a
     * null or non-numeric value on either side falls into the catch and gives false.
     */
    public boolean isLocalOutdated(String projectId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29776, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        String displayVersion = displayConfigCache.getVersion(projectId);
        String assetVersion = HybridUpgrade.getInstance().getAssetsService().getProjectVersion(projectId);
        try {
            Long dVersion = Long.parseLong(displayVersion);
            Long aVersion = Long.parseLong(assetVersion);
            result = aVersion > dVersion;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * True only when the value version equals the summary bag id and is not "0". For example, "8"
     * and "8" give true, and "8" and "9" give false. TextUtils.equals treats two nulls as equal,
     * so a project absent from both caches also gives true.
     */
    public boolean isValueConfigSynced(String projectId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29774, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String valueVersion = valueConfigCache.getVersion(projectId);
        String summaryVersion = summaryConfigCache.getBagId(projectId);

        return TextUtils.equals(valueVersion, "0") || !TextUtils.equals(valueVersion, summaryVersion) ? false : true;
    }

    /**
     * The local version comes from the display cache, or from the assets service when that is
     * empty or isLocalOutdated says the assets are newer. The answer defaults to whether the
     * minimum package id differs from "0". When both values parse as longs, it becomes whether the
     * minimum exceeds the local version: local "5" with minimum "7" gives true, with "3" false,
     * and an unparsable local version with minimum "7" keeps the default true.
     */
    public boolean hasSummaryUpdate(String projectId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29775, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        String versionCode = displayConfigCache.getVersion(projectId);
        if (TextUtils.isEmpty(versionCode) || isLocalOutdated(projectId)) {
            versionCode = HybridUpgrade.getInstance().getAssetsService().getProjectVersion(projectId);
        }
        String minPackageCode = summaryConfigCache.getMinPackageId(projectId);

        result = !TextUtils.equals(minPackageCode, "0");

        try {
            Long lVersionCode = Long.parseLong(versionCode);
            Long lMinPackageCode = Long.parseLong(minPackageCode);
            result = lMinPackageCode > lVersionCode;
        } catch (Exception e) {
        }
        return result;
    }

    public boolean isSummaryExpired() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29777, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return summaryConfigCache.isExpired(EXPIRE_MILLIS);
    }

    public SummaryConfigCache getSummaryConfigCache() {
        return summaryConfigCache;
    }

    /**
     * The ids are copied into an array before the loop because refreshProject removes value
     * entries while it runs.
     */
    public void refreshAllProjects() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29780, new Class[0], void.class).isSupported) {
            return;
        }
        String[] projectIds = valueConfigCache.getConfig().getVersionConfigs().keySet().toArray(new String[0]);
        for (String projectId : projectIds) {
            refreshProject(projectId);
        }
    }

    /**
     * Returns true when the display cache has the project, or when it lacks it but the value cache
     * has it, in which case refreshProject runs first; false only when neither has it. The result
     * does not show whether refreshProject promoted anything, for example for an ignored id or a
     * version that is not newer.
     */
    public boolean refreshIfNeeded(String projectId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29781, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean shouldRefresh = !displayConfigCache.isAvailable(projectId);
        boolean hasUpdate = false;
        if (shouldRefresh) {
            hasUpdate = valueConfigCache.isAvailable(projectId);
            if (hasUpdate) {
                refreshProject(projectId);
            }
        }
        return !shouldRefresh || hasUpdate;
    }

    public VersionConfigCache getValueConfigCache() {
        return valueConfigCache;
    }
}
