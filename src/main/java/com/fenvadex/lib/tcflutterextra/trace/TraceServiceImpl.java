/*
 * Reports Flutter-side events to the trace client. addTrace forwards a map the caller has built to
 * the Flutter exception monitor, and newFlutterPageTrace logs a page-access record for one Flutter
 * page. Each method first asks PatchProxy, and skips its body when the hook reports the call as
 * handled.
 */
package com.fenvadex.lib.tcflutterextra.trace;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.lib.iflutterextra.trace.TraceService;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.FlutterExceptionMonitor;
import com.qualerel.android.module.trace.monitor.PageAccessMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;

import java.util.Map;

/**
 * 链路追踪服务
 */
public class TraceServiceImpl implements TraceService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void addTrace(Map<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7252, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        TraceClient.createMonitor(FlutterExceptionMonitor.class)
                .addData(data)
                .submit();
    }

    @Override
    public void newFlutterPageTrace(String pageName, Activity parentActivity) {
        if (PatchProxy.proxy(new Object[]{pageName, parentActivity}, this, changeQuickRedirect, false, 7253, new Class[]{String.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The type is fixed to "page-flutter" and both the error type and the code to "0". Only
        // the page name and the network type, read through parentActivity, change from call to
        // call.
        TraceClient.createMonitor(PageAccessMonitor.class)
                .setType("page-flutter")
                .setPageName(pageName)
                .setErrorType("0")
                .setCode("0")
                .setNetworkType(NetworkTypeUtil.getNetworkType(parentActivity))
                .submit();
    }
}
