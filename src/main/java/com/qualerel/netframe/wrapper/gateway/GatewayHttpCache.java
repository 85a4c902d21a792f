/*
 * Wraps the default HttpCache. Reads pass straight through to it. Writes reach it only for HTTP
 * 200 responses whose parsed gateway header reports business success, so transport-level successes
 * carrying a business error are never cached.
 */
package com.qualerel.netframe.wrapper.gateway;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.netframe.cache.HttpCache;
import com.qualerel.netframe.entity.ResponseContent;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

public class GatewayHttpCache implements HttpCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public RealResponse read(RealRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 34804, new Class[]{RealRequest.class}, RealResponse.class);
        if (proxy.isSupported) {
            return (RealResponse) proxy.result;
        }
        return HttpCache.DEFAULT.read(request);
    }

    @Override
    public void write(RealRequest request, RealResponse response) {
        // A null response, or any status other than 200 (for example 304 or 500), returns before
        // parsing.
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 34803, new Class[]{RealRequest.class, RealResponse.class}, Void.TYPE).isSupported || response == null || response.code() != 200) {
            return;
        }
        ResponseContent.Header header = WrapperJsonResponse.parseHeader(response);
        // A 200 whose header cannot be parsed, or whose header reports a business failure, is also
        // skipped.
        if (header == null || !header.isBizSuccess()) {
            return;
        }
        HttpCache.DEFAULT.write(request, response);
    }
}
