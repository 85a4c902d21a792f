/*
 * Holds the upgrade summary list and looks up one project's entry in it.
 */
package com.qualerel.android.module.web.upgrade.entity.resbody;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.entity.obj.UpgradeSummaryObj;

import java.util.ArrayList;

public class UpgradeSummaryResBody {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and not final, so it may be replaced or set to null; takeByProjectId handles both
     * null and an empty list.
     */
    public ArrayList<UpgradeSummaryObj> upgradeSummary = new ArrayList<>();

    /**
     * Scans in list order and returns the first entry whose projectId equals the argument, or null
     * if none does; TextUtils.equals lets a null argument match an entry whose projectId is null.
     */
    public UpgradeSummaryObj takeByProjectId(String projectId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 29771, new Class[]{String.class}, UpgradeSummaryObj.class);
        if (proxyResult.isSupported) {
            return (UpgradeSummaryObj) proxyResult.result;
        }
        UpgradeSummaryObj match = null;
        if (upgradeSummary != null && !upgradeSummary.isEmpty()) {
            for (UpgradeSummaryObj obj : upgradeSummary) {
                if (TextUtils.equals(obj.projectId, projectId)) {
                    match = obj;
                    break;
                }
            }
        }
        return match;
    }

}
