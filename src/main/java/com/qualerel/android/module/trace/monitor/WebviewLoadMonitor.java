/*
 * Collects the fields of one web page load event into the inherited data store and reports its
 * type as "webview_load". Callers chain the setters, and each one writes its keys and returns the
 * same object. setUrl also records the current network type. getDataLevel reads back the stored
 * errorCode, so the level it reports depends on whether setErrorCode ran before it is asked.
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.utils.MonitorConstant.DataLevel;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;

/**
 * webview加载监控
 *
 */
public class WebviewLoadMonitor extends AbstractMonitor {
    /**
     * Patch hook passed to PatchProxy.proxy at the start of each method below. When the proxy
     * reports isSupported, the method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getDataLevel() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28197, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Defaults to level two. An errorCode that is present, non-empty and not "0" raises it to
        // level three: "404" gives LEVEL_THREE, while null, "" or "0" keep LEVEL_TWO.
        int level = DataLevel.LEVEL_TWO;
        String errorCode = data.get("errorCode");
        if (!TextUtils.isEmpty(errorCode) && !"0".equals(errorCode)) {
            level = DataLevel.LEVEL_THREE;
        }
        return level;
    }

    @Override
    public String getType() {
        return "webview_load";
    }

    public WebviewLoadMonitor setSuccess(String success) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 28198, new Class[]{String.class}, WebviewLoadMonitor.class);
        if (patchProxyResult.isSupported) {
            return (WebviewLoadMonitor) patchProxyResult.result;
        }
        data.put("success", success);
        return this;
    }

    public WebviewLoadMonitor setErrorDesc(String errorDesc) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{errorDesc}, this, changeQuickRedirect, false, 28200, new Class[]{String.class}, WebviewLoadMonitor.class);
        if (patchProxyResult.isSupported) {
            return (WebviewLoadMonitor) patchProxyResult.result;
        }
        data.put("errorDesc", errorDesc);
        return this;
    }

    public WebviewLoadMonitor setErrorType(String errorType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{errorType}, this, changeQuickRedirect, false, 28201, new Class[]{String.class}, WebviewLoadMonitor.class);
        if (patchProxyResult.isSupported) {
            return (WebviewLoadMonitor) patchProxyResult.result;
        }
        data.put("errorType", errorType);
        return this;
    }

    public WebviewLoadMonitor setErrorCode(String errorCode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 28202, new Class[]{String.class}, WebviewLoadMonitor.class);
        if (patchProxyResult.isSupported) {
            return (WebviewLoadMonitor) patchProxyResult.result;
        }
        // errorCode is the key getDataLevel inspects, so calling this can change the level the
        // event reports.
        data.put("errorCode", errorCode);
        return this;
    }

    public WebviewLoadMonitor setUrl(String url) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 28199, new Class[]{String.class}, WebviewLoadMonitor.class);
        if (patchProxyResult.isSupported) {
            return (WebviewLoadMonitor) patchProxyResult.result;
        }
        data.put("url", url);
        // The network type is read at the moment the URL is set, so a later change of connection
        // is not captured unless setUrl is called again.
        data.put("networkType", NetworkTypeUtil.getNetworkType(BaseApplication.getContext()));
        return this;
    }

    public WebviewLoadMonitor setProject(String project) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{project}, this, changeQuickRedirect, false, 28203, new Class[]{String.class}, WebviewLoadMonitor.class);
        if (patchProxyResult.isSupported) {
            return (WebviewLoadMonitor) patchProxyResult.result;
        }
        data.put("project", project);
        return this;
    }


}
