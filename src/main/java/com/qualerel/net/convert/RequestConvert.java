/*
 * Abstract converter that builds a client-specific request from a RealRequest, using the given
 * header converter for its headers.
 */
package com.qualerel.net.convert;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.net.RealRequest;

public abstract class RequestConvert<Request, Header> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract Request getRequest(RealRequest request, RequestHeaderConvert<Header> headerConvert);
}
