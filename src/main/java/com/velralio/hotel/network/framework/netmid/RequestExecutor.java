/*
 * Entry point for issuing a network request: both create overloads forward to execute with
 * withDomain false, and execute builds an ElongRequest from the RequestOption and callback,
 * attaches a DebugResponseCallBack, and hands a call to executeWithDomain to ThreadUtil.executeOn
 * before returning the request. Each method with a body first asks PatchProxy about
 * changeQuickRedirect and, when the result reports isSupported, returns that result instead of
 * running its own body.
 */
package com.velralio.hotel.network.framework.netmid;

import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.hotel.network.framework.net.debug.DebugResponseCallBack;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RequestExecutor {
    /**
     * Handed to PatchProxy.proxy at the top of each method; the code below a check runs only when
     * the returned result is not isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ElongRequest create(RequestOption requestOption) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOption}, null, changeQuickRedirect, true, 6042, new Class[]{RequestOption.class}, ElongRequest.class);
        if (result.isSupported) {
            return (ElongRequest) result.result;
        }
        // No callback here, so ElongRequest.create2 receives null for it while the request is
        // still built and scheduled.
        return execute(requestOption, null, false);
    }

    public static ElongRequest create(final RequestOption requestOption, final IResponseCallback iResponseCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOption, iResponseCallback}, null, changeQuickRedirect, true, 6043, new Class[]{RequestOption.class, IResponseCallback.class}, ElongRequest.class);
        if (result.isSupported) {
            return (ElongRequest) result.result;
        }
        return execute(requestOption, iResponseCallback, false);
    }

    public static ElongRequest execute(final RequestOption requestOption, final IResponseCallback iResponseCallback, final boolean withDomain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOption, iResponseCallback, new Byte(withDomain ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6044, new Class[]{RequestOption.class, IResponseCallback.class, Boolean.TYPE}, ElongRequest.class);
        if (result.isSupported) {
            return (ElongRequest) result.result;
        }
        // Fails on the caller's thread before anything is built or scheduled.
        if (requestOption == null) {
            throw new IllegalArgumentException("requestOption can not be null.");
        }
        final ElongRequest elongRequest = ElongRequest.create2(requestOption, iResponseCallback);
        // Set before the action is scheduled, so it is already attached whenever executeWithDomain
        // runs.
        elongRequest.setDebugCallback(new DebugResponseCallBack());
        ThreadUtil.executeOn(new Action() { // from class: com.velralio.hotel.network.framework.netmid.RequestExecutor.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.velralio.base.utils.async.Action
            public void execute() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6045, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Both values are captured from execute's final locals, so the action runs with
                // the request and flag given at call time.
                elongRequest.executeWithDomain(withDomain);
            }
        }, true);
        // The same instance handed to the action is returned, giving the caller a handle to the
        // scheduled request.
        return elongRequest;
    }

    public static void attachDebugger(IResponseCallback iResponseCallback) {
    }
}
