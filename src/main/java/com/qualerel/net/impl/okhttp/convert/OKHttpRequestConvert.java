/*
 * Converts the library's RealRequest into an OkHttp request: the body, if any, becomes an OkHttp
 * RequestBody with its declared type, the headers go through the given header converter, and the
 * URL and method are copied as they are.
 */
package com.qualerel.net.impl.okhttp.convert;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.net.convert.RequestConvert;
import com.qualerel.net.convert.RequestHeaderConvert;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * OKHTTPRequest生成
 */
public class OKHttpRequestConvert extends RequestConvert<okhttp3.Request, Headers> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public okhttp3.Request getRequest(RealRequest realRequest,
                              RequestHeaderConvert<Headers> headerConvert) {
        // A Robust patch, when installed for this method, supplies the result instead of the code
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{realRequest, headerConvert}, this, changeQuickRedirect, false, 34660, new Class[]{RealRequest.class, RequestHeaderConvert.class}, okhttp3.Request.class);
        if (result.isSupported) {
            return (okhttp3.Request) result.result;
        }
        // Stays null when the request has no body; OkHttp's method() accepts a null body only for
        // methods that allow none, such as GET.
        RequestBody okRequest = null;
        RealRequestBody rb = realRequest.body();
        RealHeaders headers = realRequest.headers();
        if (rb != null) {
            okRequest = RequestBody.create(MediaType.parse(rb.type()), rb.getReqString());
        }
        // FORCE_NETWORK makes OkHttp bypass its response cache for every request built here.
        return new okhttp3.Request.Builder().cacheControl(CacheControl.FORCE_NETWORK).url(realRequest.url()).headers(headerConvert.getRequestHeaders(headers)).method(realRequest.method(), okRequest).build();
    }

}
