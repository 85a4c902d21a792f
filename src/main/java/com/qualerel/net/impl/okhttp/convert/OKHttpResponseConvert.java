/*
 * Turns an OkHttp response into the library's RealResponse: the whole body is read as a string, a
 * charset is set from the Content-Type when there is one, headers go through the given header
 * converter, and the status code is copied.
 */
package com.qualerel.net.impl.okhttp.convert;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.net.RealResponse;
import com.qualerel.net.RealResponseBody;
import com.qualerel.net.convert.ResponseConvert;
import com.qualerel.net.convert.ResponseHeaderConvert;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

/**
 * OKHTTPResponse
 */
public class OKHttpResponseConvert extends ResponseConvert<okhttp3.Response, Headers> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public RealResponse getResponse(okhttp3.Response response, ResponseHeaderConvert<Headers> headerConvert) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response, headerConvert}, this, changeQuickRedirect, false, 34662, new Class[]{okhttp3.Response.class, ResponseHeaderConvert.class}, RealResponse.class);
        if (result.isSupported) {
            return (RealResponse) result.result;
        }
        ResponseBody responseBody = response.body();
        // string() reads the entire body into memory and closes it, so the body can't be read
        // again afterwards; a read failure surfaces as IOException.
        RealResponseBody realResponse = new RealResponseBody(responseBody.string());
        MediaType mediaType = responseBody.contentType();
        if (mediaType != null){
            // charset(UTF_8) returns the charset the type declares, or UTF-8 when it declares
            // none; for example "application/json" gives UTF-8. With no Content-Type, setCharset
            // is never called.
            realResponse.setCharset(mediaType.charset(Util.UTF_8));
        }
        RealResponse.Builder builder = new RealResponse.Builder();
        builder.headers(headerConvert.getResponseHeaders(response.headers()));
        builder.response(realResponse);
        builder.code(response.code());
        return builder.build();
    }

}
