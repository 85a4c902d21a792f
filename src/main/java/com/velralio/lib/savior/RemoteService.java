/*
 * Static helper that looks up the network service in ServiceCenter and passes it a trace ID. It
 * does nothing when no such service is registered or when a patch intercepts the call.
 */
package com.velralio.lib.savior;

import com.velralio.base.interfaces.INetService;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.service.ServiceCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemoteService extends BaseRemoteService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setNetTraceId(String traceId) {
        if (PatchProxy.proxy(new Object[]{traceId}, null, changeQuickRedirect, true, 6359, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        INetService netService = (INetService) ServiceCenter.getService("ELong_SDK_Net");
        // When no network service is found, the call is skipped and the trace ID is not kept
        // anywhere for later.
        if (netService != null) {
            netService.setTraceId(traceId);
        }
    }
}
