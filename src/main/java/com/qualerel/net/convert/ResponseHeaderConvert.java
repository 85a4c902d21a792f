/*
 * Abstract converter that reads a client-specific header object back into RealHeaders and may
 * throw IOException.
 */
package com.qualerel.net.convert;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.net.RealHeaders;

import java.io.IOException;

public abstract class ResponseHeaderConvert<Header> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract RealHeaders getResponseHeaders(Header header) throws IOException;
}
