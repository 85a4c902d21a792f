/*
 * Copies an OkHttp Headers object into a new RealHeaders, adding each value of each name in turn.
 * A null Headers or a null name set yields an empty RealHeaders rather than null.
 */
package com.qualerel.net.impl.okhttp.convert;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.convert.ResponseHeaderConvert;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;

/**
 * OKHTTPResponseHeader
 */
public class OKHttpResponseHeaderConvert extends ResponseHeaderConvert<Headers> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public RealHeaders getResponseHeaders(Headers header) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{header}, this, changeQuickRedirect, false, 34663, new Class[]{Headers.class}, RealHeaders.class);
        if (result.isSupported) {
            return (RealHeaders) result.result;
        }
        RealHeaders realheader = new RealHeaders();
        if (header == null){
            return realheader;
        }
        // OkHttp returns names as a case-insensitive set and values() matches case-insensitively,
        // so "Set-Cookie" and "set-cookie" arrive once, under one spelling, carrying all their
        // values.
        Set<String> names = header.names();
        if (names == null){
            return realheader;
        }
        for(String name: names){
            List<String> values = header.values(name);
            if (values == null){
                continue;
            }
            for(String value : values){
                realheader.addHeader(name, value);
            }
        }
        return realheader;
    }
}
