/*
 * Runs one upgrade per hybrid project and passes that run's single result to every caller waiting
 * on the project. startUpgrade stores callbacks in pendingCallbacks and starts a
 * ProjectUpgradeProcess. That run either loads the bundled assets package first (emergency mode)
 * or requests an increment package from the server and loads it through HybridProjectLoadTask. Any
 * completed load feeds a HybridUpdateTask on a shared thread pool. On success, onUpgradeResult
 * records the new version and sends a local broadcast. Every outcome goes through processListener,
 * which removes the project's callback list under the same lock startUpgrade uses, so a later call
 * starts a fresh run.
 */
package com.qualerel.android.module.web.upgrade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.entity.obj.UpgradeSummaryObj;
import com.qualerel.android.module.web.upgrade.entity.reqbody.IncrementPackageReqBody;
import com.qualerel.android.module.web.upgrade.entity.resbody.IncrementPackageResBody;
import com.qualerel.android.module.web.upgrade.entity.resbody.UpgradeSummaryResBody;
import com.qualerel.android.module.web.upgrade.repo.LocalService;
import com.qualerel.android.module.web.upgrade.repo.PackageFileSystem;
import com.qualerel.android.module.web.upgrade.repo.entity.VersionConfig;
import com.qualerel.android.module.web.upgrade.service.AssetsService;
import com.qualerel.android.module.web.upgrade.service.RequestService;
import com.qualerel.android.module.web.upgrade.task.HybridProjectLoadTask;
import com.qualerel.android.module.web.upgrade.task.HybridProjectLoadTaskFactory;
import com.qualerel.android.module.web.upgrade.task.HybridUpdateTask;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.Network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 工程的版本更新流程：
 * 请求增量包信息，加载资源包并更新版本记录，成功后发送本地广播。
 */
public class HybridUpgradeProcess {

    /**
     * 指示更新成功的本地广播消息
     */
    public static final String ACTION_UPDATE_SUCCESS = "hybridUpgradeProcess_updateSuccess";

    /**
     * @see #ACTION_UPDATE_SUCCESS
     */
    public static final String EXTRA_PROJECT_ID = "projectId";

    /**
     * Each method below first passes its arguments to PatchProxy together with this field. When
     * the returned result is marked supported, the method returns that result, or nothing, and
     * skips its own body. Every nested class repeats the same pattern with its own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 同一工程正在升级时，只追加回调，不重复启动流程。
     *
     * @param projectId 工程id
     * @param callback  升级结果，每个回调仅回调一次
     */
    public void startUpgrade(String projectId, boolean emergency, ProcessListener callback, boolean requestDirectFlag) {
        if (PatchProxy.proxy(new Object[]{projectId, new Byte(emergency ? (byte) 1 : (byte) 0), callback, new Byte(requestDirectFlag ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 29737, new Class[]{String.class, Boolean.TYPE, ProcessListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The lock is this instance, which processListener also uses. The containsKey check with
        // its put and the later remove therefore cannot interleave, and a call arriving before the
        // result only joins the list.
        synchronized (this) {
            if (pendingCallbacks.containsKey(projectId)) {
                pendingCallbacks.get(projectId).add(callback);
            } else {
                List<ProcessListener> list = new ArrayList<>();
                list.add(callback);
                pendingCallbacks.put(projectId, list);
                // start runs while the lock is still held. If it reports synchronously, for
                // example with no network, processListener re-enters the same monitor on this
                // thread. It then removes the list just created and invokes the callback before
                // startUpgrade returns.
                new ProjectUpgradeProcess(projectId, emergency, requestDirectFlag).start();
            }
        }
    }

    /**
     * Used for the network check and to obtain the LocalBroadcastManager for the success
     * broadcast.
     */
    private final Context context;
    /**
     * Maps a project id to the callbacks waiting on its current run. startUpgrade puts the entry
     * when a run starts and processListener removes it on the result. Both touch it only while
     * holding this instance's monitor.
     */
    private final HashMap<String, List<ProcessListener>> pendingCallbacks;
    private final PackageFileSystem packageFileSystem;
    private final LocalService localService;
    private final AssetsService assetsService;
    private final RequestService requestService;
    private final HybridProvider hybridProvider;
    /**
     * Single sink for every run's result. The list is taken out under the lock, but the callbacks
     * run after the lock is released, so caller code never runs while the map is locked. If no
     * list is present, for instance on a second result for the same project, the result is
     * dropped.
     */
    private final ProcessListener processListener = new ProcessListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResult(ProcessPackageInfo packageInfo, ResultDesc resultDesc) {
            if (PatchProxy.proxy(new Object[]{packageInfo, resultDesc}, this, changeQuickRedirect, false,
                    29740, new Class[]{ProcessPackageInfo.class, ResultDesc.class}, Void.TYPE).isSupported)
                return;
            List<ProcessListener> callbacks;
            synchronized (HybridUpgradeProcess.this) {
                callbacks = pendingCallbacks.remove(packageInfo.projectId);
            }
            if (callbacks != null)
                for (ProcessListener callback : callbacks)
                    callback.onResult(packageInfo, resultDesc);
        }
    };

    /**
     * One candidate package. The src fields hold where the project is now, read from the display
     * config cache at creation. The dest fields, filled by createLocalPackageInfo or
     * createPackageInfo, hold which version to install, where it comes from and the directory it
     * goes to.
     */
    public static class ProcessPackageInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final String projectId;
        public final String srcVersion;
        public final String srcProjectPath;

        /**
         * True when the target is the package bundled in assets rather than one described by a
         * server response.
         */
        public boolean localFlag;
        public String destVersion;
        public String destUrl;
        public String destName;
        public String destPath;
        public String destProjectPath;
        public String destMd5;

        /**
         * Copied from the run; onUpgradeResult uses the run's own flag, not this one, to choose
         * which config cache records the version.
         */
        public boolean emergency;

        /**
         * Resolved once at class initialization from HybridUpgrade's instance and shared by every
         * ProcessPackageInfo; the constructor reads the current display version through it.
         */
        public static LocalService localService = HybridUpgrade.getInstance().getLocalServiceInstance();

        private ProcessPackageInfo(String projectId, boolean emergency) {
            this.projectId = projectId;
            this.emergency = emergency;

            // Source version and path come from the display config cache even in non-emergency
            // runs, whose result is written to the value config cache.
            VersionConfig.Info versionInfo = localService.getDisplayConfigCache().getInfo(projectId);
            this.srcVersion = versionInfo.version;
            this.srcProjectPath = versionInfo.path;
        }

        public boolean hasDestVersion() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    29743, new Class[]{}, Boolean.TYPE);
            if (result.isSupported) return (boolean) result.result;
            // Null and empty both count as no target. A failure result built by create has no
            // destVersion, so this returns false for it.
            return !TextUtils.isEmpty(destVersion);
        }

        /**
         * Sets only the src fields and flags; callers fill in the dest fields. Results for
         * network, request and empty-body failures use such a bare instance.
         */
        public static ProcessPackageInfo create(String projectId, boolean emergency) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{projectId, new Byte(emergency ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                    29741, new Class[]{String.class, Boolean.TYPE}, ProcessPackageInfo.class);
            if (result.isSupported) return (ProcessPackageInfo) result.result;
            return new ProcessPackageInfo(projectId, emergency);
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    29742, new Class[]{}, String.class);
            if (result.isSupported) return (String) result.result;
            // Formats every field as key:value pairs inside braces, separated by " , ".
            return new StringBuffer()
                    .append("{ ")
                    .append("emergency:").append(emergency).append(" , ")
                    .append("localFlag:").append(localFlag).append(" , ")
                    .append("projectId:").append(projectId).append(" , ")
                    .append("srcVersion:").append(srcVersion).append(" , ")
                    .append("srcProjectPath:").append(srcProjectPath).append(" , ")
                    .append("destVersion:").append(destVersion).append(" , ")
                    .append("destName:").append(destName).append(" , ")
                    .append("destUrl:").append(destUrl).append(" , ")
                    .append("destMD5:").append(destMd5).append(" , ")
                    .append("destPath:").append(destPath).append(" , ")
                    .append("destProjectPath:").append(destProjectPath).append(" ")
                    .append("}")
                    .toString();
        }
    }

    public interface ProcessListener {
        /**
         * Codes carried by ResultDesc. These values are zero or negative, while onUpgradeResult
         * treats only a code greater than zero as a successful update.
         */
        int RESULT_CODE_ADDRESSABLE = 0;
        int ERROR_CODE_NO_NETWORK = -1;
        int ERROR_CODE_REQUEST_FAILED = -2;
        int ERROR_CODE_REQUEST_CANCELED = -3;
        int ERROR_CODE_BIZ_ERROR = -4;
        int ERROR_CODE_DOWN_LOAD = -5;
        int ERROR_CODE_NO_RESULT = -6;

        void onResult(ProcessPackageInfo packageInfo, ResultDesc resultDesc);
    }

    /**
     * Collaborators are taken from hybridUpgrade once and kept for the object's lifetime; the
     * callback map starts empty.
     */
    public HybridUpgradeProcess(HybridUpgrade hybridUpgrade) {
        this.context = hybridUpgrade.getContext();
        this.pendingCallbacks = new HashMap<>();
        this.packageFileSystem = hybridUpgrade.getPackageFileSystem();
        this.localService = hybridUpgrade.getLocalServiceInstance();
        this.assetsService = hybridUpgrade.getAssetsService();
        this.requestService = hybridUpgrade.getRequestService();
        this.hybridProvider = hybridUpgrade.getProvider();
    }

    private boolean hasNetworkConnection() {
        boolean result = false;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                29738, new Class[]{}, Boolean.TYPE);
        if (patchProxyResult.isSupported) return (boolean) patchProxyResult.result;
        // Both checks must pass; a network that is connected but not available counts as no
        // connection.
        if (Network.isConnected(context) && Network.isNetworkAvailable(context))
            result = true;
        return result;
    }

    private boolean isBasePkgIgnored(String projectId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false,
                29739, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) return (boolean) patchProxyResult.result;
        UpgradeSummaryResBody summaryResBody = localService.getSummaryConfigCache().getConfig();
        // A missing summary config, or a project absent from it, means the base package is not
        // ignored.
        if (summaryResBody == null) return false;
        UpgradeSummaryObj summaryObj = summaryResBody.takeByProjectId(projectId);
        if (summaryObj == null) return false;
        return summaryObj.isIgnoreBasePkg();
    }

    /**
     * One run for one project. Every path ends in exactly one processListener.onResult call.
     */
    public class ProjectUpgradeProcess {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final String projectId;
        public final boolean emergency;
        public final boolean requestDirectFlag;
        public final IncrementPackageReqBody requestBody;

        public ProjectUpgradeProcess(String projectId, boolean emergency, boolean requestDirectFlag) {
            this.projectId = projectId;
            this.emergency = emergency;
            this.requestDirectFlag = requestDirectFlag;
            // buildRequestBody reads projectId and requestDirectFlag, so it must run after they
            // are assigned. The body is built once here and reused by every
            // requestIncrementPackage call of this run, including the fallback one.
            this.requestBody = buildRequestBody();
        }

        public void start() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    29751, new Class[]{}, Void.TYPE).isSupported) return;
            boolean isIgnoredBasePkg = isBasePkgIgnored(projectId);
            // A request comes first when forced directly, outside emergency mode, or when the base
            // package is ignored. Its retry flag turns on the assets fallback after a failed
            // download, except when the base package is ignored. Example: emergency false and
            // ignored false give requestIncrementPackage(true).
            if (requestDirectFlag || !emergency || isIgnoredBasePkg) {
                requestIncrementPackage(!isIgnoredBasePkg);
            } else {
                // Reached only with emergency true, requestDirectFlag false and the base package
                // not ignored.
                ProcessPackageInfo localPackageInfo = createLocalPackageInfo();
                if (localPackageInfo.hasDestVersion()) {
                    // 应急模式首先应用本地资源，本地资源存在才进入
                    HybridProjectLoadTask loadTask = HybridProjectLoadTaskFactory.forMode(true);
                    // A failed local load falls through to a server request with retry off, so the
                    // assets package is not tried a second time.
                    loadTask.load(localPackageInfo, getRetryLoadListener());
                } else {
                    // isIgnoredBasePkg is false on this branch, so this request always has retry
                    // on.
                    requestIncrementPackage(!isIgnoredBasePkg);
                }
            }
        }

        /**
         * 加载失败则直接把结果透给调用者
         */
        public HybridProjectLoadTask.Listener getFailureLoadListener() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    29747, new Class[]{}, HybridProjectLoadTask.Listener.class);
            if (result.isSupported) return (HybridProjectLoadTask.Listener) result.result;
            return new AbstractFailedLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed(ProcessPackageInfo packageInfo, Exception e) {
                    if (PatchProxy.proxy(new Object[]{packageInfo, e}, this, changeQuickRedirect, false,
                            29755, new Class[]{ProcessPackageInfo.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Terminal failure: it reports ERROR_CODE_DOWN_LOAD with the cause and tries
                    // no other package.
                    processListener.onResult(packageInfo,
                            ResultDesc.failedWith(ProcessListener.ERROR_CODE_DOWN_LOAD, e));
                }
            };
        }

        /**
         * 仅在本地模式使用，
         * 加载失败则尝试请求资源包
         */
        public HybridProjectLoadTask.Listener getRetryLoadListener() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    29748, new Class[]{}, HybridProjectLoadTask.Listener.class);
            if (result.isSupported) return (HybridProjectLoadTask.Listener) result.result;

            return new AbstractFailedLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed(ProcessPackageInfo packageInfo, Exception e) {
                    if (PatchProxy.proxy(new Object[]{packageInfo, e}, this, changeQuickRedirect, false,
                            29756, new Class[]{ProcessPackageInfo.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // With retry false, a later download failure is reported directly instead of
                    // reloading assets.
                    requestIncrementPackage(false);
                }
            };
        }

        /**
         * 资源包加载失败之后，尝试安装本地资源包，
         * 仅尝试一次
         */
        public HybridProjectLoadTask.Listener getLocalReloadListener() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    29750, new Class[]{}, HybridProjectLoadTask.Listener.class);
            if (result.isSupported) return (HybridProjectLoadTask.Listener) result.result;
            return new AbstractFailedLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed(ProcessPackageInfo packageInfo, Exception e) {
                    if (PatchProxy.proxy(new Object[]{packageInfo, e}, this, changeQuickRedirect, false,
                            29758, new Class[]{ProcessPackageInfo.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Builds fresh local info rather than reusing the failed package and loads it
                    // with getFailureLoadListener, so a second failure ends the run with
                    // ERROR_CODE_DOWN_LOAD.
                    HybridProjectLoadTask loadTask = HybridProjectLoadTaskFactory.forMode(true);
                    loadTask.load(createLocalPackageInfo(), getFailureLoadListener());
                }
            };
        }

        /**
         * 加载失败则直接把结果通知调用者
         */
        public HybridProjectLoadTask.Listener getNotifyFailureListener() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    29749, new Class[]{}, HybridProjectLoadTask.Listener.class);
            if (result.isSupported) return (HybridProjectLoadTask.Listener) result.result;
            return new AbstractFailedLoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailed(ProcessPackageInfo packageInfo, Exception e) {
                    if (PatchProxy.proxy(new Object[]{packageInfo, e}, this, changeQuickRedirect, false,
                            29757, new Class[]{ProcessPackageInfo.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same outcome as getFailureLoadListener; used for server packages that have
                    // no further fallback.
                    processListener.onResult(packageInfo,
                            ResultDesc.failedWith(ProcessListener.ERROR_CODE_DOWN_LOAD, e));
                }
            };
        }

        public void requestIncrementPackage(final boolean retry) {
            if (PatchProxy.proxy(new Object[]{new Byte(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    29752, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Checked on every call, including the fallback after a failed local load, so that
            // path can also end with ERROR_CODE_NO_NETWORK.
            if (!hasNetworkConnection()) {
                processListener.onResult(ProcessPackageInfo.create(projectId, emergency),
                        ResultDesc.failed(ProcessListener.ERROR_CODE_NO_NETWORK));
                return;
            }
            // Only onSuccess is written here; business errors, transport errors and cancellation
            // are reported by AbstractSuccessRequestListener.
            requestService.requestIncrementPackage(requestBody, new AbstractSuccessRequestListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                    if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false,
                            29759, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    IncrementPackageResBody packageResBody = (IncrementPackageResBody) jsonResponse.getPreParseResponseBody();
                    // An empty parsed body ends the request here and is reported as
                    // ERROR_CODE_NO_RESULT.
                    if (packageResBody == null) {
                        processListener.onResult(ProcessPackageInfo.create(projectId, emergency),
                                ResultDesc.failed(ProcessListener.ERROR_CODE_NO_RESULT));
                        return;
                    }
                    // The dest fields come from the response, including a project directory
                    // resolved for the response's dataVersion.
                    final ProcessPackageInfo requestProcessInfo = createPackageInfo(packageResBody);
                    final HybridProjectLoadTask requestLoadTask = HybridProjectLoadTaskFactory.forMode(false);
                    // Compared with TextUtils.equals, which also treats two nulls as equal. A
                    // response without dataVersion and a project without an assets version
                    // therefore take the local-first branch.
                    String srcVersion = assetsService.getProjectVersion(projectId);
                    // 请求的版本与本地assets中的版本相同，则先加载本地资源包；
                    if (TextUtils.equals(requestProcessInfo.destVersion, srcVersion)) {
                        final HybridProjectLoadTask localLoadTask = HybridProjectLoadTaskFactory.forMode(true);
                        HybridProjectLoadTask.Listener failureListener = new AbstractFailedLoadListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onFailed(ProcessPackageInfo packageInfo, Exception e) {
                                if (PatchProxy.proxy(new Object[]{packageInfo, e}, this, changeQuickRedirect, false,
                                        29760, new Class[]{ProcessPackageInfo.class, Exception.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // If the assets package fails to load, the server package of the
                                // same version is loaded instead, and its failure is final. The
                                // retry flag plays no part in this branch.
                                requestLoadTask.load(requestProcessInfo, getNotifyFailureListener());
                            }
                        };
                        // Example: response dataVersion "12" and assets version "12" load the
                        // bundled zip first; only if that fails is the downloaded "12" loaded.
                        localLoadTask.load(createLocalPackageInfo(), failureListener);
                    } else {
                        // The versions differ, so the server package is loaded. With retry on, its
                        // failure leads to one assets reload through getLocalReloadListener;
                        // otherwise the failure is reported.
                        requestLoadTask.load(requestProcessInfo, retry ? getLocalReloadListener() : getNotifyFailureListener());
                    }
                }
            });
        }

        public IncrementPackageReqBody buildRequestBody() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    29744, new Class[]{}, IncrementPackageReqBody.class);
            if (result.isSupported) return (IncrementPackageReqBody) result.result;
            IncrementPackageReqBody requestBody = new IncrementPackageReqBody();
            requestBody.projectId = projectId;
            localService.getDisplayConfigCache().isAvailable(projectId);
            String displayVersion = localService.getDisplayConfigCache().getVersion(projectId);

            localService.getValueConfigCache().isAvailable(projectId);
            String valueVersion = localService.getValueConfigCache().getVersion(projectId);
            // A direct request sends dataVersion "0". Otherwise the value config version wins when
            // non-empty, else the display version. Example: value "" and display "5" send "5";
            // value "7" sends "7".
            if (requestDirectFlag) {
                requestBody.dataVersion = "0";
            } else {
                requestBody.dataVersion = TextUtils.isEmpty(valueVersion) ? displayVersion : valueVersion;
            }
            requestBody.memberId = hybridProvider.memberId();
            requestBody.cityId = hybridProvider.cityId();
            // isInterReq is "0" when hybridProvider reports a release build and "1" otherwise.
            requestBody.isInterReq = hybridProvider.isRelease() ? "0" : "1";
            requestBody.selectedCityId = hybridProvider.selectedCityId();
            return requestBody;
        }

        public ProcessPackageInfo createLocalPackageInfo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    29745, new Class[]{}, ProcessPackageInfo.class);
            if (result.isSupported) return (ProcessPackageInfo) result.result;
            // For a local target, version and zip URL come from assetsService and the file name is
            // fixed per project: project "p1" gives "assets_p1.zip". destMd5 stays null.
            ProcessPackageInfo packageInfo = ProcessPackageInfo.create(projectId, emergency);
            packageInfo.localFlag = true;
            packageInfo.destVersion = assetsService.getProjectVersion(projectId);
            packageInfo.destUrl = assetsService.getProjectZipUrl(projectId);
            packageInfo.destName = "assets_" + packageInfo.projectId + ".zip";
            // The target directory path is obtained from packageFileSystem for the project id and
            // the assets version just read.
            packageInfo.destProjectPath = packageFileSystem.createProject(projectId, packageInfo.destVersion).getProjectDir().getPath();
            return packageInfo;
        }

        public ProcessPackageInfo createPackageInfo(IncrementPackageResBody body) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false,
                    29746, new Class[]{IncrementPackageResBody.class}, ProcessPackageInfo.class);
            if (result.isSupported) return (ProcessPackageInfo) result.result;
            // For a server target, URL, file name, version and MD5 are copied from the response,
            // and localFlag is set false explicitly.
            ProcessPackageInfo packageInfo = ProcessPackageInfo.create(projectId, emergency);
            packageInfo.localFlag = false;
            packageInfo.destUrl = body.filePath;
            packageInfo.destName = body.fileName;
            packageInfo.destVersion = body.dataVersion;
            packageInfo.destMd5 = body.md5;
            // The directory is resolved for the response's dataVersion, the same version that
            // onUpgradeResult records together with this path.
            packageInfo.destProjectPath = packageFileSystem.createProject(projectId, packageInfo.destVersion).getProjectDir().getPath();
            return packageInfo;
        }

        public void startUpdateTask(ProcessPackageInfo packageInfo) {
            if (PatchProxy.proxy(new Object[]{packageInfo}, this, changeQuickRedirect, false,
                    29753, new Class[]{ProcessPackageInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // The listener hands the task's outcome to this run's onUpgradeResult, which does the
            // recording and notification.
            HybridUpdateTask updateTask = new HybridUpdateTask(packageInfo, new HybridUpdateTask.Listener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onUpdateResult(ProcessPackageInfo packageInfo, ResultDesc result) {
                    if (PatchProxy.proxy(new Object[]{packageInfo, result}, this, changeQuickRedirect, false,
                            29761, new Class[]{ProcessPackageInfo.class, ResultDesc.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ProjectUpgradeProcess.this.onUpgradeResult(packageInfo, result);
                }
            });
            // Runs on the shared static cached pool, not on the calling thread; onUpgradeResult
            // runs on whichever thread the task reports from.
            executor.execute(updateTask);
        }

        public void onUpgradeResult(ProcessPackageInfo packageInfo, ResultDesc result) {
            if (PatchProxy.proxy(new Object[]{packageInfo, result}, this, changeQuickRedirect, false,
                    29754, new Class[]{ProcessPackageInfo.class, ResultDesc.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only a positive code counts as success. Emergency runs record to the display config
            // cache, which src fields and the fallback dataVersion read. Other runs record to the
            // value config cache, which buildRequestBody prefers on the next run.
            if (result.getCode() > 0) {
                (emergency ? localService.getDisplayConfigCache() : localService.getValueConfigCache())
                        .putVersion(projectId, packageInfo.destVersion, packageInfo.destProjectPath);
                // The version is written before the broadcast, so a receiver that reads the config
                // cache on ACTION_UPDATE_SUCCESS sees the new version.
                Intent intent = new Intent(ACTION_UPDATE_SUCCESS);
                intent.putExtra(EXTRA_PROJECT_ID, packageInfo.projectId);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            // Called for success and failure alike, after any recording, so waiting callers are
            // released in both cases.
            processListener.onResult(packageInfo, result);
        }

        /**
         * Base for load listeners: any completed load, local or from the server, continues to
         * startUpdateTask, and subclasses decide only what a failure does.
         */
        public abstract class AbstractFailedLoadListener implements HybridProjectLoadTask.Listener {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted(ProcessPackageInfo packageInfo) {
                if (PatchProxy.proxy(new Object[]{packageInfo}, this, changeQuickRedirect, false,
                        29762, new Class[]{ProcessPackageInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                startUpdateTask(packageInfo);
            }
        }

        /**
         * Base for the increment request listener. Subclasses supply onSuccess, and each other
         * outcome reports a failure with a bare ProcessPackageInfo.
         */
        public abstract class AbstractSuccessRequestListener implements IRequestListener {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false,
                        29763, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResultDesc result = ResultDesc.failed(ProcessListener.ERROR_CODE_BIZ_ERROR);
                // A response code of "0001" is reported as ERROR_CODE_NO_RESULT, the same code as
                // an empty body; any other business error becomes ERROR_CODE_BIZ_ERROR.
                if ("0001".equals(jsonResponse.getRspCode())) {
                    result = ResultDesc.failed(ProcessListener.ERROR_CODE_NO_RESULT);
                }
                processListener.onResult(
                        ProcessPackageInfo.create(projectId, emergency),
                        result
                );
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false,
                        29764, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The error description is wrapped in a new Exception so that ResultDesc carries
                // it as the cause.
                processListener.onResult(
                        ProcessPackageInfo.create(projectId, emergency),
                        ResultDesc.failedWith(ProcessListener.ERROR_CODE_REQUEST_FAILED, new Exception(errorInfo.getDesc()))
                );
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false,
                        29765, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancellation is terminal as well; no retry or local fallback is attempted.
                processListener.onResult(
                        ProcessPackageInfo.create(projectId, emergency),
                        ResultDesc.failed(ProcessListener.ERROR_CODE_REQUEST_CANCELED)
                );
            }
        }
    }

    /**
     * One cached thread pool shared by every HybridUpgradeProcess instance; it creates threads as
     * update tasks need them and reuses idle ones.
     */
    private static Executor executor = Executors.newCachedThreadPool();
}
