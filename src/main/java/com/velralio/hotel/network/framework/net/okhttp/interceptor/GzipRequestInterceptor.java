/*
 * Compresses outgoing request bodies with gzip as they are written, but only for requests that
 * have a body, carry no Content-Encoding header and whose Content-Type header is exactly
 * application/x-gzip; every other request goes to chain.proceed as it came in. intercept decides
 * which case applies, and gzipBody builds a wrapping RequestBody that streams the original body
 * through a GzipSink only when OkHttp writes it out.
 */
package com.velralio.hotel.network.framework.net.okhttp.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Description : 处理OKhttp的Gzip拦截器
 */

public class GzipRequestInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared with equals against the raw Content-Type header, so a value with parameters, such
     * as a charset suffix, does not match and is not compressed.
     */
    private static final String gzipMediaType = "application/x-gzip";

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 5926, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        //已经设置过就不再设置了
        if (request.body() == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        // Stays null unless the Content-Type matches, in which case the original request is sent
        // as is.
        Request compressedRequest = null;
        //只对指定类型进行设置
        if (gzipMediaType.equals(request.header("Content-Type"))) {
            // Rebuilding with the same method keeps the URL and headers and only swaps in the
            // compressed body.
            compressedRequest = request.newBuilder().method(request.method(), gzipBody(request.body())).build();
        }
        if (compressedRequest != null)
            request = compressedRequest;
        return chain.proceed(request);
    }

    private RequestBody gzipBody(final RequestBody body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 5927, new Class[]{RequestBody.class}, RequestBody.class);
        if (result.isSupported) {
            return (RequestBody) result.result;
        }
        return new RequestBody() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public MediaType contentType() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5928, new Class[0], MediaType.class);
                if (patchResult.isSupported) {
                    return (MediaType) patchResult.result;
                }
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // Returning -1 marks the length as unknown, so OkHttp sends the body without a
                // Content-Length header, chunked over HTTP/1.1.
                return -1; // 无法提前知道压缩后的数据大小
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                if (PatchProxy.proxy(new Object[]{sink}, this, changeQuickRedirect, false, 5929, new Class[]{BufferedSink.class}, Void.TYPE).isSupported) {
                    return;
                }
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing finishes the deflater and writes the gzip trailer; without it the
                // receiver would get a truncated gzip stream.
                gzipSink.close();
            }
        };
    }

}
