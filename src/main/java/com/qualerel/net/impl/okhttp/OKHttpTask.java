/*
 * Runs requests synchronously on one OkHttpClient and plugs four static converter instances into
 * BaseHttpTask's executed pipeline. get executes the call and, for gzip-encoded responses, swaps
 * in a body that decompresses as it is read. Instances come only from the nested Builder. The
 * Builder starts from fixed timeouts, dispatcher limits and redirect following, lets callers
 * override these along with TLS, hostname verification and DNS, and then creates the client.
 */
package com.qualerel.net.impl.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.qualerel.net.DnsController;
import com.qualerel.net.convert.RequestConvert;
import com.qualerel.net.convert.RequestHeaderConvert;
import com.qualerel.net.convert.ResponseConvert;
import com.qualerel.net.convert.ResponseHeaderConvert;
import com.qualerel.net.impl.BaseHttpTask;
import com.qualerel.net.impl.okhttp.convert.OKHttpRequestConvert;
import com.qualerel.net.impl.okhttp.convert.OKHttpRequestHeaderConvert;
import com.qualerel.net.impl.okhttp.convert.OKHttpResponseConvert;
import com.qualerel.net.impl.okhttp.convert.OKHttpResponseHeaderConvert;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.internal.tls.OkHostnameVerifier;

import okio.GzipSource;
import okio.Okio;

public class OKHttpTask extends BaseHttpTask<Request, Response, Headers, Headers> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Exposes OkHttp's standard hostname verifier so callers can pass it to
     * Builder.hostnameVerifier.
     */
    public static final HostnameVerifier DEFAULT_HOST_NAME_VERIFIER =  OkHostnameVerifier.INSTANCE;

    /**
     * These converters are shared by every OKHttpTask, and the four getters below return the same
     * objects on every call.
     */
    private static final OKHttpRequestConvert CONVERT_REQUEST = new OKHttpRequestConvert();
    private static final OKHttpRequestHeaderConvert CONVERT_HEADER_REQUEST = new OKHttpRequestHeaderConvert();
    private static final OKHttpResponseConvert CONVERT_RESPONSE_DATA = new OKHttpResponseConvert();
    private static final OKHttpResponseHeaderConvert CONVERT_HEADER_RESPONSE = new OKHttpResponseHeaderConvert();

    /**
     * Set once by the private constructor, so each task wraps the client created in Builder.build.
     */
    private final OkHttpClient mOkHttpClient;

    private OKHttpTask(OkHttpClient client) {
        mOkHttpClient = client;
    }

    @Override
    public RequestConvert<Request, Headers> reqConvert() {
        return CONVERT_REQUEST;
    }

    @Override
    public RequestHeaderConvert<Headers> reqHeaderConvert() {
        return CONVERT_HEADER_REQUEST;
    }

    @Override
    public ResponseConvert<Response, Headers> rspConvert() {
        return CONVERT_RESPONSE_DATA;
    }

    @Override
    public ResponseHeaderConvert<Headers> rspHeaderConvert() {
        return CONVERT_HEADER_RESPONSE;
    }

    /**
     * Blocks the calling thread in execute(). The returned Response is still open, so whoever
     * consumes it must read or close its body.
     */
    @Override
    public Response get(Request request) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 34650, new Class[]{Request.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        /*
         * For gzip-encoded responses, unzip the body here and drop the
         * Content-Encoding and Content-Length headers that no longer match it.
         */
        Response response = mOkHttpClient.newCall(request).execute();
        // The match ignores case, so "GZIP" also triggers decompression. A missing header gives
        // null, which fails the test and leaves the response untouched.
        if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
            // With no body there is nothing to unzip, so the response is returned with its gzip
            // headers left in place.
            if (response.body() == null) {
                return response;
            }
            // GzipSource only wraps the stream here; decompression happens as the new body is
            // read, and malformed gzip data shows up as an IOException at that point.
            GzipSource responseBody = new GzipSource(response.body().source());
            // Both headers describe the compressed bytes: the encoding no longer applies, and the
            // old length would not match the inflated stream.
            Headers strippedHeaders = response
                    .headers()
                    .newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length")
                    .build();

            // This RealResponseBody is OkHttp's internal class, not
            // com.qualerel.net.RealResponseBody. Because Content-Length was just removed,
            // HttpHeaders.contentLength returns -1, meaning the length is unknown.
            response = response
                    .newBuilder().headers(strippedHeaders)
                    .body(new RealResponseBody(strippedHeaders.get("Content-Type"), HttpHeaders
                            .contentLength(strippedHeaders), Okio.buffer(responseBody))).build();
        }
        return response;
    }

    /**
     * Collects OkHttpClient settings. The constructor sets the defaults, and each setter
     * overwrites one of them and returns this for chaining.
     */
    @NBSInstrumented
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 30000 ms, so 30 seconds to open a connection unless connectTimeout overrides it.
         */
        private static final int CONNECT_TIME_OUT = 30000;
        /**
         * 40000 ms, so 40 seconds allowed between reads unless readTimeout overrides it.
         */
        private static final int READ_TIME_OUT = 40000;
        /**
         * Dispatcher caps for asynchronous calls: at most 64 running in total and 16 per host.
         * Synchronous execute() calls, which get uses, are not held back by these caps.
         */
        private static final int MAX_SIZE_REQUEST = 64;
        private static final int MAX_SIZE_PER_HOST = 16;
        private final OkHttpClient.Builder builder;

        public Builder() {
            builder = new OkHttpClient.Builder();
            builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS);
            builder.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS);
            builder.followRedirects(true);
            // A new Dispatcher is made per Builder, so clients built from different Builders do
            // not share queues or limits.
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(MAX_SIZE_REQUEST);
            dispatcher.setMaxRequestsPerHost(MAX_SIZE_PER_HOST);
            builder.dispatcher(dispatcher);
        }

        /**
         * Passed straight to OkHttp, where zero means no timeout and a negative value is rejected
         * with IllegalArgumentException.
         */
        public Builder connectTimeout(long timeout, TimeUnit unit) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeout), unit}, this, changeQuickRedirect, false, 34651, new Class[]{Long.TYPE, TimeUnit.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeout), unit}, this, changeQuickRedirect, false, 34652, new Class[]{Long.TYPE, TimeUnit.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            builder.readTimeout(timeout, unit);
            return this;
        }


        public Builder sslSocketFactory(SSLSocketFactory sslSocketFactory) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sslSocketFactory}, this, changeQuickRedirect, false, 34653, new Class[]{SSLSocketFactory.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            builder.sslSocketFactory(sslSocketFactory);
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sslSocketFactory, trustManager}, this, changeQuickRedirect, false, 34654, new Class[]{SSLSocketFactory.class, X509TrustManager.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            return this;
        }

        /**
         * Replaces OkHttp's hostname check; passing DEFAULT_HOST_NAME_VERIFIER puts the standard
         * check back.
         */
        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{hostnameVerifier}, this, changeQuickRedirect, false, 34655, new Class[]{HostnameVerifier.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            builder.hostnameVerifier(hostnameVerifier);
            return this;
        }

        /**
         * Overrides the true set in the constructor. With false, 3xx responses are handed back to
         * the caller as they are.
         */
        public Builder followRedirects(boolean followRedirects) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(followRedirects ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34656, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            builder.followRedirects(followRedirects);
            return this;
        }

        /**
         * A null controller leaves the client's resolver unchanged. Otherwise every hostname goes
         * to the controller first.
         */
        public Builder dns(final DnsController dnsController) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dnsController}, this, changeQuickRedirect, false, 34657, new Class[]{DnsController.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            if (dnsController != null) {
                // The anonymous Dns keeps a reference to dnsController, so the controller is used
                // for every lookup the built client makes.
                builder.dns(new Dns() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    /**
                     * Resolves {@code hostname} through the controller, falling back to the
                     * system resolver when the controller returns null.
                     */
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        PatchProxyResult lookupResult = PatchProxy.proxy(new Object[]{hostname}, this, changeQuickRedirect, false, 34659, new Class[]{String.class}, List.class);
                        if (lookupResult.isSupported) {
                            return (List<InetAddress>) lookupResult.result;
                        }
                        List<InetAddress> address = dnsController.lookup(hostname);
                        // Only null triggers the fallback, and an empty list from the controller
                        // is returned as is. Dns.SYSTEM throws UnknownHostException when it cannot
                        // resolve the name.
                        if (address == null) {
                            address = Dns.SYSTEM.lookup(hostname);
                        }
                        return address;
                    }
                });
            }
            return this;
        }

        public OKHttpTask build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34658, new Class[0], OKHttpTask.class);
            if (result.isSupported) {
                return (OKHttpTask) result.result;
            }
            // The local variable shadows the field. The field is an OkHttpClient.Builder created
            // in the constructor, so the instanceof test is true and the negation is false. The
            // client therefore comes from NBSOkHttp3Instrumentation.builderInit(builder), and each
            // call to build creates a new client and task from the same settings.
            OkHttpClient.Builder builder = this.builder;
            return new OKHttpTask(!(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder));
        }
    }
}
