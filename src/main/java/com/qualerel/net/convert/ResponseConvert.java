/*
 * Abstract converter that turns a client-specific response into a RealResponse, using the given
 * header converter, and may throw IOException.
 */
package com.qualerel.net.convert;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.net.RealResponse;

import java.io.IOException;

public abstract class ResponseConvert<Response, Header> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract RealResponse getResponse(Response response, ResponseHeaderConvert<Header> convert) throws IOException;
}
