/*
 * Hands out request objects for the driver interface by wrapping each request option and callback
 * in an OkRequest tagged with a per-driver sequence number. The two-argument getRequest forwards
 * to the three-argument one with isForceDomain false, so both paths draw ids from the same
 * counter. Each getRequest method first lets the Robust PatchProxy hook supply the result, and
 * skips its own body when the hook reports isSupported.
 */
package com.velralio.hotel.network.framework.net.okhttp.driver;

import android.content.Context;

import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.hotel.network.framework.net.driver.IRequestDriver;
import com.velralio.hotel.network.framework.net.okhttp.request.OkRequest;
import com.velralio.hotel.network.framework.net.request.IRequest;
import com.velralio.hotel.network.framework.net.request.callback.INetworkCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于请求的OkHttp
 */

public class OkHttpDriver  implements IRequestDriver {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-instance counter, so ids are unique only among requests from one driver; the first
     * request gets 1, and after Integer.MAX_VALUE incrementAndGet wraps to Integer.MIN_VALUE.
     */
    private AtomicInteger requestCounter = new AtomicInteger();

    /**
     * Nothing needs setting up here, so the context is ignored.
     */
    @Override
    public void initialize(Context context){
    }

    @Override
    public <T> IRequest getRequest(BaseRequestOption baseRequestOption, INetworkCallback<T> iNetworkCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseRequestOption,iNetworkCallback}, this, changeQuickRedirect, false, 5924, new Class[]{BaseRequestOption.class, INetworkCallback.class}, IRequest.class);
        if (result.isSupported) {
            return (IRequest) result.result;
        }
        return getRequest(baseRequestOption,iNetworkCallback,false);
    }

    @Override
    public IRequest getRequest(BaseRequestOption baseRequestOption, INetworkCallback iNetworkCallback,boolean isForceDomain) {
        // The boolean is boxed as a Byte holding 1 or 0 so it can travel in the Object array given
        // to the hook.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseRequestOption,iNetworkCallback,new Byte(isForceDomain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5925, new Class[]{BaseRequestOption.class, INetworkCallback.class,boolean.class}, IRequest.class);
        if (result.isSupported) {
            return (IRequest) result.result;
        }
        int requestId = requestCounter.incrementAndGet();
        return new OkRequest(requestId,baseRequestOption,iNetworkCallback,isForceDomain);
    }
}
