/*
 * Runs the update of locally stored hybrid web packages through one shared instance that holds the
 * context, the provider and the services that init builds. fetchSummary requests a summary from
 * the server. It puts the user's clicked projects first, then adds summary projects with priority
 * 30 or more, and hands those lists to HybridPreloadFlow after the common packages. For each
 * project the flow calls preloadProject, which either reports it as already synced or starts
 * HybridUpgradeProcess. upgradeProject records the click, then either answers the caller at once
 * from a usable local copy or waits on a forced upgrade. The remaining methods delegate cache and
 * file clean-up to LocalService.
 */
package com.qualerel.android.module.web.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.entity.obj.UpgradeSummaryObj;
import com.qualerel.android.module.web.upgrade.entity.resbody.UpgradeSummaryResBody;
import com.qualerel.android.module.web.upgrade.repo.LocalService;
import com.qualerel.android.module.web.upgrade.repo.PackageFileSystem;
import com.qualerel.android.module.web.upgrade.service.AssetsService;
import com.qualerel.android.module.web.upgrade.service.RequestService;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.utils.Network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class HybridUpgrade {
    /**
     * Every method first passes its arguments through PatchProxy.proxy with this field; when the
     * result reports isSupported, a patch has handled the call and the method returns at once, or
     * returns the patched result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Project ids read from the provider once in initialize; they are always handed to the preload
     * flow ahead of the summary-driven ids.
     */
    private String[] commonPackages;
    private PackageFileSystem packageFileSystem;
    private LocalService localService;
    private AssetsService assetsService;
    private RequestService requestService;
    private HybridPreloadFlow preloadFlow;
    private HybridProvider provider;
    private HybridUpgradeProcess upgradeProcess;

    private HybridUpgrade() {
    }

    /**
     * The instance is created when this holder class loads, but all its fields stay null until
     * init runs, so init must come before any other call.
     */
    public static class Singleton {
        public static final HybridUpgrade instance = new HybridUpgrade();

        private Singleton() {
        }
    }

    public static HybridUpgrade getInstance() {
        return Singleton.instance;
    }

    /**
     * Stores the application context rather than the given one, because the singleton outlives any
     * Activity; calling init again rebuilds every service and drops the old ones.
     */
    public static void init(Context context, HybridProvider provider) {
        if (PatchProxy.proxy(new Object[]{context, provider}, null, changeQuickRedirect, true, 29718, new Class[]{Context.class, HybridProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        Singleton.instance.initialize(context.getApplicationContext(), provider);
    }

    private void initialize(Context context, HybridProvider provider) {
        if (PatchProxy.proxy(new Object[]{context, provider}, this, changeQuickRedirect, false, 29719, new Class[]{Context.class, HybridProvider.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // A null provider falls back to HybridProvider.EMPTY, so later calls such as isRelease or
        // requestDirectFlag need no null checks.
        this.provider = provider != null ? provider : HybridProvider.EMPTY;
        // LocalService must be built first, since the package file system is taken from it on the
        // next line.
        this.localService = new LocalService(this);
        this.packageFileSystem = localService.getPackageFileSystem();
        this.assetsService = new AssetsService(this);
        this.requestService = new RequestService(this);
        this.upgradeProcess = new HybridUpgradeProcess(this);
        this.preloadFlow = new HybridPreloadFlow();
        this.commonPackages = this.provider.commonPackages();
    }

    /**
     * Each list in collects goes to the preload flow as given; force is passed unchanged to every
     * upgrade the handler starts.
     */
    private void preloadPackages(final boolean force, ArrayList<String>... collects) {
        if (PatchProxy.proxy(new Object[]{new Byte(force ? (byte) 1 : (byte) 0), collects}, this, changeQuickRedirect, false, 29728, new Class[]{Boolean.TYPE, ArrayList[].class}, Void.TYPE).isSupported) {
            return;
        }
        preloadFlow.preload(new HybridPreloadFlow.PreloadHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void preloadProject(String projectId, HybridUpgradeProcess.ProcessListener callback) {
                if (PatchProxy.proxy(new Object[]{projectId, callback}, this, changeQuickRedirect, false, 29733, new Class[]{String.class, HybridUpgradeProcess.ProcessListener.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Projects whose value config is already synced are not upgraded again; the loader
                // is still told, so it moves on to the next project.
                if (localService.isValueConfigSynced(projectId)) {
                    callback.onResult(HybridUpgradeProcess.ProcessPackageInfo.create(projectId, false), ResultDesc.success(HybridUpgradeProcess.ProcessListener.RESULT_CODE_ADDRESSABLE));
                    return;
                }
                // The last argument is false here, while upgradeProject computes it from the
                // provider and the summary.
                upgradeProcess.startUpgrade(projectId, force, callback, false);
            }
        }, collects);
    }

    public RequestService getRequestService() {
        return this.requestService;
    }

    public void clearLocalCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        localService.refreshAllProjects();
    }

    public void deleteProject(String projectId) {
        if (PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29721, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.localService.addIgnoredProject(projectId);
    }

    public AssetsService getAssetsService() {
        return this.assetsService;
    }

    public void fetchSummary() {
        // Besides a patch taking over, the method returns without a request when the provider
        // reports a release build and LocalService reports the summary as expired.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29727, new Class[0], Void.TYPE).isSupported || this.provider.isRelease() && this.localService.isSummaryExpired()) {
            return;
        }
        // With a cached summary, only refetch on a fast enough network
        if (this.localService.getSummaryConfigCache().getConfig() != null && Network.getNetworkTypeCode(this.context) < 4) {
            return;
        }
        this.requestService.fetchSummary(new RequestService.SummaryListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSummaryGet(UpgradeSummaryResBody body) {
                if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 29732, new Class[]{UpgradeSummaryResBody.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicked projects keep their order and come first; summary ids already among them
                // are dropped from fetchIds, so none appears twice. Example: local [a, b] and
                // fetched [b, c] give ordered [a, b, c].
                ArrayList<String> localIds = queryLocalProjectIds();
                ArrayList<String> fetchIds = selectProjectIds(body);
                ArrayList<String> orderedIds = new ArrayList<>();
                Iterator<String> iterator = localIds.iterator();
                while (iterator.hasNext()) {
                    String projectId = iterator.next();
                    if (fetchIds.contains(projectId)) {
                        fetchIds.remove(projectId);
                    }
                }
                orderedIds.addAll(localIds);
                orderedIds.addAll(fetchIds);
                // Arrays.asList is wrapped in an ArrayList because the varargs parameter needs
                // ArrayList; the common packages are listed before the ordered ids.
                preloadPackages(false, new ArrayList<>(Arrays.asList(commonPackages)), orderedIds);
            }
        });
    }

    public void clearPackages() {
        // Nothing is cleared while a preload is running, so package files are not deleted under an
        // active upgrade.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29724, new Class[0], Void.TYPE).isSupported || this.preloadFlow.isPreloading()) {
            return;
        }
        // The caches are reset before the package root directory is deleted, so no cache entry is
        // left pointing at a removed file.
        this.localService.refreshAllCaches();
        FileUtils.deleteFile(this.packageFileSystem.getPackageRoot().getPath());
    }

    public void resetLocalState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.localService.clearIgnoredProjects();
    }

    public void removeLocalPackage(String projectId) {
        if (PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29723, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.localService.removeProject(projectId);
    }

    public PackageFileSystem getPackageFileSystem() {
        return this.packageFileSystem;
    }

    public Context getContext() {
        return this.context;
    }

    public HybridProvider getProvider() {
        return this.provider;
    }

    public void upgradeProject(String projectId, HybridUpgradeCallback callback) {
        if (PatchProxy.proxy(new Object[]{projectId, callback}, this, changeQuickRedirect, false, 29725, new Class[]{String.class, HybridUpgradeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click is recorded before the upgrade starts, so the next fetchSummary places this
        // project in its leading local group.
        this.localService.getClickedConfigCache().addClickedProject(projectId);
        this.localService.refreshIfNeeded(projectId);
        // Example trace: no direct flag, no summary update, local copy not outdated and
        // refreshIfNeeded true make priority true. The upgrade then starts unforced and the
        // callback at once gets code 0 with the local package. If any of those checks fails,
        // priority is false and a forced upgrade alone will report back.
        boolean direct = this.provider.requestDirectFlag() || getLocalServiceInstance().hasSummaryUpdate(projectId);
        // A usable local package answers the callback at once
        boolean priority = !direct && !getLocalServiceInstance().isLocalOutdated(projectId) && this.localService.refreshIfNeeded(projectId);
        this.upgradeProcess.startUpgrade(projectId, !priority, callback, direct);
        if (!priority) {
            return;
        }
        // Code 0 matches HybridUpgradeCallback.PENDING; this answer comes after startUpgrade,
        // which continues in the background with force false.
        callback.onUpgradeFinished(HybridUpgradeInfo.fromPackageInfo(HybridUpgradeProcess.ProcessPackageInfo.create(projectId, true)), 0, String.valueOf(0));
    }

    public LocalService getLocalServiceInstance() {
        return this.localService;
    }

    public void preloadCommonPackages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only common projects for which refreshIfNeeded returns false are preloaded, with force
        // true; when every one passes, the preload flow is never called.
        ArrayList<String> projectIds = new ArrayList<>(Arrays.asList(this.commonPackages));
        ArrayList<String> needPreload = new ArrayList<>();
        Iterator<String> iterator = projectIds.iterator();
        while (iterator.hasNext()) {
            String projectId = iterator.next();
            if (!this.localService.refreshIfNeeded(projectId)) {
                needPreload.add(projectId);
            }
        }
        if (needPreload.size() > 0) {
            preloadPackages(true, needPreload);
        }
    }

    private ArrayList<String> queryLocalProjectIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29729, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        return this.localService.getClickedConfigCache().getClickedProjects();
    }

    /**
     * The entries are copied into a new list, so sorting leaves body.upgradeSummary in its
     * original order. Because the list is sorted in descending order, the loop keeps only the
     * prefix that has priority 30 or more. Example: priorities "50", "abc", "30", "10" sort to 50,
     * 30, 10, 0 and select the first two.
     */
    private ArrayList<String> selectProjectIds(UpgradeSummaryResBody body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 29730, new Class[]{UpgradeSummaryResBody.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> fetchIds = new ArrayList<>();
        ArrayList<UpgradeSummaryObj> olds = body.upgradeSummary;
        ArrayList<UpgradeSummaryObj> news = new ArrayList<>();
        Iterator<UpgradeSummaryObj> it = olds.iterator();
        while (it.hasNext()) {
            UpgradeSummaryObj obj = it.next();
            news.add(obj);
        }
        // Highest priority first
        Collections.sort(news, new Comparator<UpgradeSummaryObj>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(UpgradeSummaryObj obj0, UpgradeSummaryObj obj1) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{obj0, obj1}, this, changeQuickRedirect, false, 29734, new Class[]{UpgradeSummaryObj.class, UpgradeSummaryObj.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return parsePriority(obj1) - parsePriority(obj0);
            }
        });
        // Take projects until the priority drops below 30
        int length = news.size();
        for (int i = 0; i < length; i++) {
            UpgradeSummaryObj obj = news.get(i);
            if (parsePriority(obj) < 30) {
                break;
            }
            fetchIds.add(obj.projectId);
        }
        return fetchIds;
    }

    /**
     * A null entry, an empty priority or text that Integer.parseInt rejects (including padded
     * digits such as " 40") all count as 0, which keeps such projects out of the summary
     * selection.
     */
    private int parsePriority(UpgradeSummaryObj object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 29731, new Class[]{UpgradeSummaryObj.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (object == null || TextUtils.isEmpty(object.priority)) {
            return 0;
        }
        try {
            return Integer.parseInt(object.priority);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
