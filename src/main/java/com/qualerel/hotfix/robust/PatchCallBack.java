/*
 * Handles Robust's callbacks for one patch and turns them into monitor events, error reports and
 * listener calls. exceptionNotify and logNotify report to HotFixManager and set exceptionReported.
 * onPatchApplied later reads that flag to choose between patchSuccess and patchFailed, so a notify
 * only counts if it arrives before the applied callback. For a closed patch the notify methods
 * stay silent, and onPatchApplied deletes the stored file instead of notifying. Fetch callbacks do
 * nothing.
 */
package com.qualerel.hotfix.robust;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustCallBack;
import com.qualerel.android.module.trace.monitor.HotfixMonitor;
import com.qualerel.hotfix.HotFixManager;
import com.qualerel.hotfix.PatchInfoSPImpl;
import com.qualerel.hotfix.entity.PatchInfo;
import com.qualerel.hotfix.utils.HotFixLog;

import java.io.File;
import java.util.List;

public class PatchCallBack implements RobustCallBack {
    private static final String LOG_TAG = "PatchCallBack";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Bundle bundle;
    private PatchInfo patchInfo;
    /**
     * Set by either notify method and never reset here; once true, even a successful application
     * goes to patchFailed.
     */
    private boolean exceptionReported = false;

    public PatchCallBack(Context context, PatchInfo patchInfo, Bundle bundle) {
        this.context = context;
        this.patchInfo = patchInfo;
        this.bundle = bundle;
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        if (PatchProxy.proxy(new Object[]{throwable, where}, this, changeQuickRedirect, false, 33633, new Class[]{Throwable.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closed patches are not reported; a null patchInfo is still reported and passed on as
        // null.
        if (this.patchInfo != null && this.patchInfo.isClosed()) {
            return;
        }
        this.exceptionReported = true;
        HotFixManager.getInstance().repprtException(throwable, this.patchInfo);
    }

    @Override
    public void logNotify(String log, String where) {
        if (PatchProxy.proxy(new Object[]{log, where}, this, changeQuickRedirect, false, 33632, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.patchInfo != null && this.patchInfo.isClosed()) return;
        HotFixLog.getInstance().print("PatchCallBackrobust logNotify : " + log + where);
        // Any Robust log is treated as a failure: it is reported as an Exception built from the
        // log text and location.
        this.exceptionReported = true;
        HotFixManager.getInstance().repprtException(new Exception(log + where), this.patchInfo);
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        if (PatchProxy.proxy(new Object[]{(byte) (result ? 1 : 0), patch}, this, changeQuickRedirect, false, 33631, new Class[]{boolean.class, Patch.class}, Void.TYPE).isSupported) {
            return;
        }
        // The monitor event is submitted before the closed check, so load success or failure is
        // recorded for closed patches too.
        try {
            if (result) {
                HotfixMonitor.getInstance(false).setCode(HotfixMonitor.HotfixCode.patchLoadSuc.getCode()).submit();
            } else {
                HotfixMonitor.getInstance(false).setCode(HotfixMonitor.HotfixCode.patchLoadFail.getCode()).submit();
            }
            if (this.patchInfo != null && this.patchInfo.isClosed()) {
                new PatchInfoSPImpl(this.context);
                // Path is path + separator + name, e.g. /data/p and a.jar give /data/p/a.jar; a
                // missing file is left alone.
                File file = new File(this.patchInfo.getPath() + File.separator + this.patchInfo.getName());
                if (file.exists()) {
                    file.delete();
                }
                return;
            }
            HotFixLog.getInstance().print("robust onPatchApplied result : " + result);
            // Success needs result true, no earlier notify and a non-null patchInfo; anything
            // else, including a null patchInfo, goes to patchFailed.
            if (result && !this.exceptionReported && this.patchInfo != null) {
                if (HotFixManager.getInstance().getHotFixListener() != null) {
                    HotFixManager.getInstance().getHotFixListener().patchSuccess(this.patchInfo);
                }
            } else {
                if (HotFixManager.getInstance().getHotFixListener() != null) {
                    HotFixManager.getInstance().getHotFixListener().patchFailed(this.patchInfo);
                }
            }
        } catch (Exception exception) {
            // Exceptions from the monitor, file or listener calls are reported here rather than
            // thrown back into Robust.
            HotFixManager.getInstance().repprtException(exception, this.patchInfo);
        }
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> list) {

    }
}
