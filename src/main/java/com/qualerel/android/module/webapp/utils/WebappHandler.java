/*
 * Holds the per-screen state of a webapp session: a mark string, the web view bundle, package
 * update info, a destroyed flag and an H5 callback. Both destroy and finishSession end in
 * reportAndReset, which reports the load and error counters kept in static WebappConstant fields,
 * zeros them and flushes the ad-filter records. destroy also drops the callback, tears down the
 * web view and marks the pending update as cancelled.
 */
package com.qualerel.android.module.webapp.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.network.HttpService;
import com.qualerel.android.module.webapp.WebappConstant;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.android.module.webapp.entity.pkgobject.PackageUpdateInfo;
import com.qualerel.android.module.webapp.utils.handler.IH5CallBack;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.utils.LogCat;

/**
 * 轻应用webaplication框架中的handler
 * 主要是作为一些相关信息存放的临时实体
 *
 */
public class WebappHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MODE_ONE = 0x01;
    public static final int MODE_SIXTEEN = 0x10;

    public static final int MODE_NINETEEN = 0x13;
    public static final int MODE_TWENTY_FOUR = 0x18;
    private HttpService httpService;

    private String mark;

    // 轻应用的交互窗口
    private IWebapp webapp;

    // 包的更新信息
    private PackageUpdateInfo updateInfo=new PackageUpdateInfo();

    // 轻应用框架destroy用
    private boolean destroyed= false;

    // h5回调
    private IH5CallBack h5CallBack=null;

    public WebViewBundle webViewBundle = null;

    private int status = -1;

    /**
     * 轻应用内核数据上报，并重置统计数据
     */
    private void reportAndReset() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30921, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        String name = null;
        // The model name is reported as null when no bundle has been set.
        if (webViewBundle != null){
            name = webViewBundle.modelName;
        }
        TransferAPM2Trend.reportCompressResult(String.valueOf(WebappConstant.loadCount), String.valueOf(WebappConstant.errorCount), WebappConstant.currentPath,name);
        // The counters are static and so shared by every handler; zeroing them makes the next
        // session count from zero, and a second report in a row sends zeros.
        WebappConstant.loadCount = 0;
        WebappConstant.errorCount = 0;
        WebappConstant.currentPath = null;
        ADFilterTools.flushRecords();
    }

    public void onStart() {
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    /**
     * 销毁数据
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30920, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        // The WebView layout is only destroyed when webapp has been set.
        destroyed = true;
        h5CallBack=null;
        if (webapp != null) {
            webapp.getWebViewLayout().destroyWebView();
        }
        // Marks any pending package update as cancelled once the screen goes away.
        updateInfo.eUpdateType = PackageUpdateInfo.EUpdateType._updateCancel;
        reportAndReset();
        // Runs after reportAndReset, so pending trace calls are flushed last, once the counters
        // are already reset.
        WebappTraceTools.flushPendingCalls();
        LogCat.e("wrn webapp", "webapp onDestroy");
    }


    /**
     * Reports and resets the counters without destroying the web view or changing the destroyed
     * flag.
     */
    public void finishSession() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 30922, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        reportAndReset();
    }

}
