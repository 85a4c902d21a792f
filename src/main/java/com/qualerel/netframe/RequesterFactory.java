/*
 * Public entry point for building Requesters: create() is createWithResponseType() with a null
 * response type. Both end in Requester.Factory.create, so every Requester made here gets its own
 * id.
 */
package com.qualerel.netframe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 请求构造工厂
 *
 */
public class RequesterFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Requester create(IService service, Object payload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service, payload}, null, changeQuickRedirect, true, 34671, new Class[]{IService.class, Object.class}, Requester.class);
        if (result.isSupported) {
            return (Requester) result.result;
        }
        // A null responseType leaves the expected response class unset, so getResponseType() on
        // the result returns null.
        return createWithResponseType(service, payload, null);
    }

    public static Requester createWithResponseType(IService service, Object payload,
                                                   Class<?> responseType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{service, payload, responseType}, null, changeQuickRedirect, true, 34670, new Class[]{IService.class, Object.class, Class.class}, Requester.class);
        if (result.isSupported) {
            return (Requester) result.result;
        }
        return Requester.Factory.create(service, payload, responseType);
    }

}
