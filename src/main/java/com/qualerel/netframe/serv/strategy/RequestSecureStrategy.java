/*
 * Adds security headers to outgoing requests on top of the default URL checks: a security version
 * supplied by the subclass, and the request data taken from the body.
 */
package com.qualerel.netframe.serv.strategy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;
import com.qualerel.net.exception.HttpException;

public abstract class RequestSecureStrategy extends SecureStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String REQ_DATA_HEADER = "reqdata";
    public static final String SEC_VER_HEADER = "secver";

    public abstract int getSecVersion();

    @Override // com.qualerel.netframe.serv.strategy.SecureStrategy, com.qualerel.netframe.serv.Strategy
    public void interceptRequest(RealRequest realRequest) throws HttpException {
        if (PatchProxy.proxy(new Object[]{realRequest}, this, changeQuickRedirect, false, 34782, new Class[]{RealRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs the default validation first, so a null request or a bad URL throws before
        // headers() and body() are dereferenced.
        super.interceptRequest(realRequest);
        RealHeaders headers = realRequest.headers();
        // For a subclass returning 4, the header value is "4".
        headers.addHeader(SEC_VER_HEADER, String.valueOf(getSecVersion()));
        headers.addHeader(REQ_DATA_HEADER, realRequest.body().reqData());
    }
}
