/*
 * Holds the result of one HTTP call: a status code, RealHeaders and a RealResponseBody, all taken
 * from the nested Builder at construction, plus a cache flag that can later be switched on. The
 * non-trivial methods first pass their arguments to PatchProxy.proxy with the static
 * changeQuickRedirect hook; when the result reports isSupported, that result is returned instead
 * of running the method's own body.
 */
package com.qualerel.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RealResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RealHeaders mHeaders;
    private RealResponseBody mResponseBody;

    /**
     * Copied from Builder.code; stays -1 when the builder was never given a code.
     */
    private int mCode;

    public RealResponseBody body() {
        return mResponseBody;
    }

    public int code() {
        return mCode;
    }

    public boolean getCacheFlag() {
        return isFromCache;
    }

    public String header(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 34640, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "" rather than failing when the builder was handed null through headers(null);
        // otherwise the lookup is left to RealHeaders.getHeader.
        return mHeaders != null ? mHeaders.getHeader(name) : "";
    }

    public RealHeaders headers() {
        return mHeaders;
    }

    public void setCacheFlag() {
        isFromCache = true;
    }

    /**
     * Set to false in the constructor and changed only by setCacheFlag, which has no way back to
     * false; transient keeps it out of Java serialization.
     */
    private transient boolean isFromCache;

    private RealResponse(Builder builder) {
        mHeaders = builder.headers;
        mResponseBody = builder.responseBody;
        mCode = builder.code;
        isFromCache = false;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The default of -1 marks a response whose code was never supplied.
         */
        private int code = -1;
        /**
         * Each Builder starts with its own RealHeaders, which addHeader and header change in
         * place. Calling headers(...) afterwards replaces that object and drops anything added
         * before.
         */
        private RealHeaders headers = new RealHeaders();
        private RealResponseBody responseBody;

        public Builder addHeader(String key, String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 34642, new Class[]{String.class, String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            headers.addHeader(key, value);
            return this;
        }

        public RealResponse build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34643, new Class[0], RealResponse.class);
            if (result.isSupported) {
                return (RealResponse) result.result;
            }
            // The response gets the builder's headers object itself, not a copy, so header calls
            // made on the builder after build still change the built response.
            return new RealResponse(this);
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder header(String key, String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 34641, new Class[]{String.class, String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            headers.setHeader(key, value);
            return this;
        }

        public Builder headers(RealHeaders headers) {
            this.headers = headers;
            return this;
        }

        public Builder response(RealResponseBody responseBody) {
            this.responseBody = responseBody;
            return this;
        }

    }

}
