/*
 * Fetches cloud hotfix settings, turns them into a PatchInfo, and downloads, unzips, checks and
 * applies a Robust patch. The flow runs getNetPatchInfo → checkParam → downLoadPatch →
 * downloadPatchFile → patch → addPatchTask. Patches are checked against the app version and the
 * stored data version, and stored by PatchInfoSPImpl under the robust type. Patch tasks go one at
 * a time through a single-thread executor. A "close" command sends the stored patch down the same
 * task path with its closed flag set, and PatchExecutorClose runs it.
 */
package com.qualerel.hotfix.robust;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.monitor.HotfixMonitor;
import com.qualerel.hotfix.HotFixInterface;
import com.qualerel.hotfix.HotFixManager;
import com.qualerel.hotfix.HotFixType;
import com.qualerel.hotfix.PatchInfoSPImpl;
import com.qualerel.hotfix.entity.CloudInfo;
import com.qualerel.hotfix.entity.PatchInfo;
import com.qualerel.hotfix.utils.DownloadUtils;
import com.qualerel.hotfix.utils.HotFixLog;
import com.qualerel.hotfix.utils.NetUtils;
import com.qualerel.hotfix.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class RobustManager implements HotFixInterface {
    private static final String TAG = "RobustManager";
    /**
     * Every PatchProxy.proxy call in this class reads this static field, which lets a loaded
     * Robust patch redirect any of these methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single worker runs the queued patch tasks one after another, in submission order, off
     * the caller's thread.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handed to every PatchCallBack that addPatchTask creates.
     */
    private Bundle bundle;

    /**
     * 添加任务线程
     */
    private void addPatchTask(Context context, PatchInfo info) {
        // Each method starts with this check. When a loaded patch takes over the method,
        // isSupported is true and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{context, info}, this, changeQuickRedirect, false, 33648,
                new Class[]{Context.class, PatchInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (HotFixManager.getInstance().getHotFixListener() != null) {
                // The listener hears runPatch before the task is built, so it fires even if
                // building the task then throws.
                HotFixManager.getInstance().getHotFixListener().runPatch(info);
            }
            HotFixLog.getInstance().print("robust addPatchTask with : " + info.toString());
            Thread thread;
            // closed is set only by closePatch, and it selects PatchExecutorClose. Either way the
            // executor gets a new PatchManipulateImp and a new PatchCallBack bound to the same
            // info.
            if (info.isClosed()) {
                thread = new PatchExecutorClose(context, new PatchManipulateImp(context, info), new PatchCallBack(context, info, bundle));
            } else {
                thread = new PatchExecutor(context, new PatchManipulateImp(context, info), new PatchCallBack(context, info, bundle));
            }
            thread.setDaemon(true);
            // The Thread is submitted as a Runnable, so its run body executes on the executor's
            // worker instead of being started as a separate thread.
            executor.submit(thread);
        } catch (Exception e) {
            // Failures are reported together with the patch info rather than thrown to the caller.
            HotFixManager.getInstance().repprtException(e, info);
        }
    }

    /**
     * 检查本地info文件和app version是否符合
     */
    private boolean canApplyPatch(Context context, PatchInfo info) {
        // For methods with a result, result.result carries the patched return value, which is
        // unboxed here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, info}, this, changeQuickRedirect, false, 33649,
                new Class[]{Context.class, PatchInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the app version is compared here. The stored patch always has the same data version
        // as itself, so a data-version check would reject it when it is reapplied.
        return checkPatchInfo(context, info, false);
    }

    /**
     * 检查补丁数据是否合法
     *
     * @param checkVersion 是否需要校验本地version
     */
    private boolean checkPatchInfo(Context context, PatchInfo info,boolean checkVersion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, info, new Byte(checkVersion ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 33650,
                new Class[]{Context.class, PatchInfo.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null context or null info rejects the patch without logging.
        if (context == null) {
            return false;
        }
        if (info == null) {
            return false;
        }
        String versionName;
        try {
            // If the version name cannot be read, the patch is rejected without reporting
            // anything.
            versionName = Utils.getVersionName(context);
        } catch (Exception e) {
            return false;
        }
        try {
            // The match must be exact, so an app at "3.2.0" rejects a patch built for "3.2.1". The
            // patch value comes from the cloud's getAppMaxVersion.
            if (!versionName.equals(info.getAppVersion())) {
                HotFixLog.getInstance().print("robust checkPatchInfo failed : AppVersion = " + versionName + "  patchVersion = " + info.getAppVersion());
                return false;
            }
            //资源包未发生变化，无需更新
            if (checkVersion) {
                // If the stored data version equals the incoming one (for example both 5), the
                // patch is rejected so it is not fetched again. With no stored info the check
                // passes.
                PatchInfo localInfo = getLocalPatchInfo(context);
                if (localInfo != null && info.getVersion() == localInfo.getVersion()) {
                    HotFixLog.getInstance().print("robust checkDataVersion local : " + localInfo.toString());
                    return false;
                }
            }
        } catch (Exception e) {
            HotFixManager.getInstance().repprtException(e, info);
            return false;
        }
        return true;
    }

    /**
     * 停用补丁功能
     */
    private void closePatch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33652,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // If no robust patch is stored, nothing is closed and no task is queued.
        PatchInfo info = new PatchInfoSPImpl(context).getPatchInfo(HotFixType.robust.getValue());
        if (info != null) {
            // The flag is set only on this in-memory copy. It makes addPatchTask choose
            // PatchExecutorClose.
            info.setClosed(true);
            addPatchTask(context, info);
        }
    }

    /**
     * 删除补丁目录中除当前补丁外的旧文件
     */
    private void deleteOldPatchFiles(PatchInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 33647,
                new Class[]{PatchInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // path is the patch directory, set to files/robust in checkParam. The entry named
            // info.getName() is the current patch and is kept.
            File file = new File(info.getPath());
            if (!file.exists() || !file.isDirectory()) {
                return;
            }
            // Every other entry is deleted. File.delete fails quietly on non-empty directories,
            // and its results are ignored.
            File[] files = file.listFiles();
            for (File delFile : files) {
                if (!delFile.getName().equals(info.getName())) {
                    delFile.delete();
                }
            }
        } catch (Exception e) {
            HotFixManager.getInstance().repprtException(e, info);
        }
    }

    /**
     * 提前监测
     */
    @Override
    public void checkParam(Context context, CloudInfo cloudInfo) {
        if (PatchProxy.proxy(new Object[]{context, cloudInfo}, this, changeQuickRedirect, false, 33640,
                new Class[]{Context.class, CloudInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Missing context, cloud info or action params end the check silently.
        if (context == null) {
            return;
        }
        if (cloudInfo == null) {
            return;
        }
        if (cloudInfo.getActionParam() == null) {
            return;
        }
        HotFixLog.getInstance().print("robust checkParam run");
        try {
            // extendParams must be JSON. A parse error goes to the catch and is reported with null
            // info.
            JSONObject jsonObject = new JSONObject(cloudInfo.getActionParam().getExtendParams());
            // 渠道不匹配
            if ((!TextUtils.isEmpty(HotFixManager.getInstance().getFlavor())) && (!HotFixManager.getInstance().getFlavor().equals(cloudInfo.getFlavor()))) {
                HotFixLog.getInstance().print("robust flavor check failed : ");
                return;
            }
            // A missing "close" key reads as false. When it is true, no PatchInfo is built and the
            // stored patch is closed instead.
            if (jsonObject.optBoolean("close")) {
                closePatch(context);
                return;
            }
            PatchInfo info = new PatchInfo();
            // The zip md5 also serves as the file name. The unpacked patch lands at
            // files/robust/<zip md5>, and deleteOldPatchFiles keeps it by that name.
            info.setName(cloudInfo.getActionParam().getMd5());
            info.setZipMd5(cloudInfo.getActionParam().getMd5());
            // getString throws if "md5" is absent, which aborts the whole check. The keys read
            // with optBoolean or optInt default to false or 0.
            info.setMd5(jsonObject.getString("md5"));
            info.setUrl(cloudInfo.getActionParam().getCommandInfo());
            info.setAppVersion(cloudInfo.getAppMaxVersion());
            info.setVersion(cloudInfo.getActionParam().getDataVersion());
            info.setPath(context.getFilesDir().getAbsolutePath() + File.separator + "robust");
            info.setType(HotFixType.robust.getValue());
            info.setId(cloudInfo.getOrderId());
            info.setEncrypted(jsonObject.optBoolean("encrypted"));
            info.setOffset(jsonObject.optInt("offset"));
            info.setDataLen(jsonObject.optInt("dataLen"));
            info.setEnLen(jsonObject.optInt("enLen"));
            HotFixLog.getInstance().print("robust checkParam info : " + info.toString());
            // checkVersion is true, so a patch whose data version matches the stored one is not
            // downloaded.
            if (checkPatchInfo(context, info,true)) {
                downLoadPatch(context, info);
            }
        } catch (Exception e) {
            HotFixManager.getInstance().repprtException(e, null);
        }
    }


    /**
     * 下载补丁包
     */
    @Override
    public void downLoadPatch(final Context context, final PatchInfo info) {
        if (PatchProxy.proxy(new Object[]{context, info}, this, changeQuickRedirect, false, 33644,
                new Class[]{Context.class, PatchInfo.class}, Void.TYPE).isSupported) {
            return;
        }
       // Normal downloads pass false, so a successful download applies this info and not the
       // stored record.
       downloadPatchFile(context, info, false);
    }

    /**
     *专门处理补丁包的下载及解压
     * @param isRollBack  为true时下载成功后按本地补丁信息加载
     */
    private void downloadPatchFile(final Context context, final PatchInfo info, final boolean isRollBack ){
        if (PatchProxy.proxy(new Object[]{context, info, new Byte(isRollBack ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 33645,
                new Class[]{Context.class, PatchInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (info != null ) {
            HotFixLog.getInstance().print("robust downLoadPatch info : " + info.toString());
            // An empty URL aborts before the listener hears downloadPatchStart.
            if (TextUtils.isEmpty(info.getUrl())) {
                HotFixLog.getInstance().errorWithTag(TAG, "downLoadPatch error : patchUrl is empty");
                return;
            }
            // The name comes from the cloud md5. A name such as "../x", which resolves outside the
            // patch directory, stops the download.
            if (!isInsideDir(info.getPath(), info.getName())) {
                HotFixLog.getInstance().errorWithTag(TAG, "downLoadPatch error : invalid patch name");
                return;
            }
            if (HotFixManager.getInstance().getHotFixListener() != null) {
                HotFixManager.getInstance().getHotFixListener().downloadPatchStart(info);
            }
            // The archive goes to files/download/, apart from the patch directory, which receives
            // the unzipped file.
            String path = context.getFilesDir().getAbsolutePath() + File.separator + "download" + File.separator;
            //补丁包开始下载的时间
            HotfixMonitor.getInstance(true).setCloudId(""+info.getId()).setStartTime(""+System.currentTimeMillis());
            DownloadUtils.getInstance().download(info, path, new DownloadUtils.OnDownloadListener() {
                @Override
                public void onDownloadFailed(Exception e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 33656,new Class[]{Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //下载失败，上报错误
                    HotfixMonitor.getInstance(false).setCode(HotfixMonitor.HotfixCode.downLoadFail.getCode()).submit();
                    if (HotFixManager.getInstance().getHotFixListener() != null) {
                        HotFixManager.getInstance().getHotFixListener().downloadPatchFailed(info, e);
                    }
                    HotFixLog.getInstance().error("robust download failed");
                    if (e != null) {
                        HotFixManager.getInstance().repprtException(e, info);
                    }
                }

                @Override
                public void onDownloadSuccess(File file) {
                    if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 33654,new Class[]{File.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //下载补丁包成功，上报成功
                    HotfixMonitor.getInstance(false).setCode(HotfixMonitor.HotfixCode.downLoadSuc.getCode());
                    HotFixLog.getInstance().print("robust onDownloadSuccess : " + info.toString());
                    if (HotFixManager.getInstance().getHotFixListener() != null) {
                        HotFixManager.getInstance().getHotFixListener().downloadPatchSuccess(info);
                    }
                    File patchFile = new File(info.getPath(), info.getName());
                    try {
                        // The downloaded archive is unzipped into patchFile. The md5 of the result
                        // must match info.getMd5 ignoring case, so "AB12" and "ab12" match.
                        Utils.unzipPatch(patchFile, file.getAbsolutePath());
                        if (info.getMd5().equalsIgnoreCase(Utils.getFileMd5(patchFile))) {
                            // A rollback passes null, so patch() reloads the stored info and
                            // checks it with canApplyPatch instead of rewriting the stored record.
                            if (isRollBack) {
                                patch(context, null);
                            } else {
                                patch(context, info);
                            }
                        } else {
                            //md5校验错误
                            HotfixMonitor.getInstance(false).setCode(HotfixMonitor.HotfixCode.verifyFail.getCode()).submit();
                            // The mismatched file is left in place, and no patch is applied.
                            HotFixLog.getInstance().print("robust md5 error : " + Utils.getFileMd5(patchFile));
                        }
                    } catch (Exception e) {
                        //解压失败
                        HotfixMonitor.getInstance(false).setCode(HotfixMonitor.HotfixCode.saveFail.getCode()).submit();
                        HotFixLog.getInstance().error("robust unZipFile exception : " + e.getMessage());
                        HotFixManager.getInstance().repprtException(e, info);
                    }
                }

                @Override
                public void onDownloading(int progress) {
                    if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 33655,new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Download progress is only logged, through the error channel.
                    HotFixLog.getInstance().errorWithTag(TAG, "download progress" + progress);
                }
            });
        } else {
            HotFixLog.getInstance().errorWithTag(TAG, "downLoadPatch error : info is null");
        }
    }

    /**
     * 判断文件名是否位于指定目录内
     */
    private boolean isInsideDir(String dirPath, String name) {
        // A null directory or an empty name counts as outside.
        if (dirPath == null || TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            File dir = new File(dirPath);
            // Canonical paths resolve ".." and symlinks. The trailing separator keeps a sibling
            // such as "robust2" from matching "robust". For example, dir /f/robust with name
            // "../x" gives /f/x, which does not start with "/f/robust/", so the result is false.
            String base = dir.getCanonicalPath() + File.separator;
            return new File(dir, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取本地补丁信息
     */
    @Override
    public PatchInfo getLocalPatchInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33642,
                new Class[]{Context.class}, PatchInfo.class);
        if (result.isSupported) {
            return (PatchInfo) result.result;
        }
        // Returns null when no robust patch has been stored.
        return new PatchInfoSPImpl(context).getPatchInfo(HotFixType.robust.getValue());
    }

    /**
     * 获取网络信息
     */
    @Override
    public void getNetPatchInfo(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33641,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Only success has a callback here. Exceptions thrown while starting the fetch are
            // reported, while errors after success are handled inside checkParam's own catch.
            NetUtils.fetchCloudInfo(context, new NetUtils.CallBack() {
                @Override
                public void onSuccess(CloudInfo info) {
                    if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 33653,new Class[]{CloudInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (HotFixManager.getInstance().getHotFixListener() != null) {
                        HotFixManager.getInstance().getHotFixListener().pullPatchSuccess(info);
                    }
                    checkParam(context, info);
                }
            });
        } catch (Exception e) {
            HotFixManager.getInstance().repprtException(e, null);
        }
    }

    /**
     * 进行热修复更新
     */
    @Override
    public synchronized void patch(Context context, PatchInfo patchInfo) {
        if (PatchProxy.proxy(new Object[]{context, patchInfo}, this, changeQuickRedirect, false, 33646,
                new Class[]{Context.class, PatchInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The method is synchronized, so concurrent calls run one at a time. Null info means
        // "reapply the stored patch", which is checked on app version only. Non-null info must
        // first pass updatePatchInfo.
        try {
            if (patchInfo == null) {
                HotFixLog.getInstance().print("robust run patch with null");
                patchInfo = getLocalPatchInfo(context);
                if (canApplyPatch(context, patchInfo)) {
                    addPatchTask(context, patchInfo);
                } else {
                    // If the stored info is absent or fails the app-version check, a verifyFail
                    // code is submitted.
                    HotfixMonitor.getInstance(false).setCode(HotfixMonitor.HotfixCode.verifyFail.getCode()).submit();
                }
            } else {
                HotFixLog.getInstance().print("robust run patch with info : " + patchInfo.toString());
                // The steps run in order: persist the new info, then delete files other than its
                // patch, then queue the task. Deletion keeps only the name the new record refers
                // to.
                if (updatePatchInfo(context, patchInfo)) {
                    deleteOldPatchFiles(patchInfo);
                    addPatchTask(context, patchInfo);
                }
            }
        } catch (Exception e) {
            HotFixManager.getInstance().repprtException(e, patchInfo);
        }
    }

    /**
     * #robust接入错误表示上报
     * @param errorCode  错误类型
     */
    @Override
    public void patchError(Context context, PatchInfo info, int errorCode, String exception) {
        if (PatchProxy.proxy(new Object[]{context, info, new Integer(errorCode), exception}, this, changeQuickRedirect,
                false, 33651, new Class[]{Context.class, PatchInfo.class, Integer.TYPE, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        HotFixLog.getInstance().errorWithTag(TAG, "patchError type : " + errorCode);

        //错误码101时删除补丁文件并重新下载
        if (errorCode == 101) {
            try {
                File file = new File(info.getPath() + File.separator + info.getName());
                file.delete();
            } catch (Exception e) {
                HotFixManager.getInstance().repprtException(e, info);
            }
            // The info here is a stored one, so only the app version is checked. The re-download
            // runs in rollback mode and applies the stored record afterwards.
            if (canApplyPatch(context, info)) {
                //重新下载补丁包
                downloadPatchFile(context, info, true);
            }
        }
    }

    /**
     * 更新补丁数据
     */
    @Override
    public boolean updatePatchInfo(Context context, PatchInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, info}, this, changeQuickRedirect, false, 33643,
                new Class[]{Context.class, PatchInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when the check fails, when the data version equals the stored one, or when
        // the store reports failure. Only checked info is saved.
        if (checkPatchInfo(context, info,true)) {
            return new PatchInfoSPImpl(context).updatePatchInfo(info);
        }
        return false;
    }

}
