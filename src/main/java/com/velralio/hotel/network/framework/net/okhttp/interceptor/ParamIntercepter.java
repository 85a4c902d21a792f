/*
 * Interceptor that, unless the Robust patch hook supplies a response, hands the request obtained
 * from chain.request() to chain.proceed and returns whatever response the rest of the chain
 * produces.
 */
package com.velralio.hotel.network.framework.net.okhttp.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamIntercepter implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 5930, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        request.newBuilder().method(request.method(), request.body()).build();
        return chain.proceed(request);
    }
}
