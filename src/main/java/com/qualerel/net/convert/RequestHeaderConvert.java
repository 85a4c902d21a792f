/*
 * Abstract converter that turns RealHeaders into a client-specific request header type.
 */
package com.qualerel.net.convert;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.net.RealHeaders;

public abstract class RequestHeaderConvert<Header> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract Header getRequestHeaders(RealHeaders headers);
}
