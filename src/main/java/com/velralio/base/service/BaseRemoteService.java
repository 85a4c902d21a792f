/*
 * Static shortcuts that forward network calls to the service from NetService.getNetService, after
 * an installed Robust patch has had the chance to handle them.
 */
package com.velralio.base.service;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseRemoteService {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void sendGet(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 5170, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // With no net service registered this reaches the NetService stub, whose requestGet does
        // nothing, so the request is dropped.
        NetService.getNetService().requestGet(url);
    }

    public static void sendRequest(BaseRequest request, ResponseCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{request, callBack}, null, changeQuickRedirect, true, 5169,
                new Class[]{BaseRequest.class, ResponseCallBack.class}, void.class).isSupported) {
            return;
        }
        // Uses the two-argument execute overload; with the stub in place the callback is never
        // invoked.
        NetService.getNetService().execute(request, callBack);
    }

    public static void logException(String msg,Exception e){

    }
}
