/*
 * A static facade that passes the network library's A/B lookup, channel lookup, error logging,
 * crash reporting, click recording and log upload on to singletons of the base service package.
 * Each method first lets PatchProxy run a replacement when changeQuickRedirect holds one for it.
 * Only when no replacement runs does it call the base service. Value-returning methods return the
 * replacement's result as is.
 */
package com.velralio.hotel.network.lib.net;

import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.service.AbtService;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.CrashService;
import com.velralio.base.service.PackerService;
import com.velralio.base.service.SaviorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RemoteService {
    /**
     * The patch hook shared by every method here; while it is null or holds no patch for a method,
     * that method's original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getAbResultName(String expNo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{expNo}, null, changeQuickRedirect, true, 6329, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The experiment number is passed through unchanged, and the A/B service's answer is
        // returned directly.
        return AbtService.getAbtService().getABResultName(expNo);
    }

    public static String getAppChannel2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6327, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return PackerService.getPackerService().getAppChannel();
    }

    public static void logError(String logTag, Exception e) {
        if (PatchProxy.proxy(new Object[]{logTag, e}, null, changeQuickRedirect, true, 6324, new Class[]{String.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other methods, this one uses a static method of BaseRemoteService rather than
        // a singleton getter.
        BaseRemoteService.logException(logTag, e);
    }

    public static void reportRequestException(String type, Exception e) {
        if (PatchProxy.proxy(new Object[]{type, e}, null, changeQuickRedirect, true, 6326, new Class[]{String.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // This method and sendLog both go to the crash service singleton: this one for failed
        // requests keyed by a type string, sendLog for arbitrary log payloads tagged with a
        // business name.
        CrashService.getCrashService().logRequestTypeException(type, e);
    }

    public static void recordClick2(EventData eventData) {
        if (PatchProxy.proxy(new Object[]{eventData}, null, changeQuickRedirect, true, 6328, new Class[]{EventData.class}, Void.TYPE).isSupported) {
            return;
        }
        SaviorService.getSaviorService().recordClick(eventData);
    }

    public static void sendLog(String logType, String logName, Object log, String bizName) {
        if (PatchProxy.proxy(new Object[]{logType, logName, log, bizName}, null, changeQuickRedirect, true, 6325, new Class[]{String.class, String.class, Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CrashService.getCrashService().sendLog2Server(logType, logName, log, bizName);
    }
}
