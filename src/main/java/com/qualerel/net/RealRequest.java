/*
 * Describes an HTTP request assembled by its Builder. The Builder starts with GET, an empty header
 * set and a random UUID key. post and get choose the method and body, and build hands every field
 * to the constructor. When a body exists, the constructor appends the body's content type as a
 * Content-Type header. isUseCache is true exactly when a CacheConfig was given.
 */
package com.qualerel.net;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * HTTP请求的实体
 */
public class RealRequest {
    /**
     * Index 0 is POST and index 1 is GET, and the Builder refers to the methods by these indexes.
     */
    private static final String[] METHODS = {"POST", "GET"};
    /**
     * checkMethod accepts only methods in this set; the Builder ignores any other.
     */
    private static final Set<String> SET_METHODS = new LinkedHashSet<String>(
            Arrays.asList(METHODS));

    private final RealHeaders mHeaders;
    private final String mKey;
    private final CacheConfig mCacheConfig;
    private final RealRequestBody mRequestBody;
    private final String mTag;
    private final String mUrlString;
    private final String mMethod;

    private RealRequest(Builder builder) {
        mUrlString = builder.urlString;
        mMethod = builder.method;
        mRequestBody = builder.requestBody;
        // The request keeps the Builder's own RealHeaders object, so anything added to these
        // headers is also seen through the Builder.
        mHeaders = builder.headers;
        mCacheConfig = builder.cacheConfig;

        if (mRequestBody != null) {
            // addHeader appends, so a Content-Type set earlier under the same exact name stays in
            // the list. getHeader then returns the body's type because it is the last value.
            mHeaders.addHeader("Content-Type", mRequestBody.type());
        }

        mKey = builder.key;
        mTag = builder.tag;
    }

    public RealRequestBody body() {
        return mRequestBody;
    }

    public CacheConfig cacheConfig() {
        return mCacheConfig;
    }

    public RealHeaders headers() {
        return mHeaders;
    }

    public boolean isUseCache() {
        return mCacheConfig != null;
    }

    public String key() {
        return mKey;
    }

    public String method() {
        return mMethod;
    }

    public String tag() {
        return mTag;
    }

    public String url() {
        return mUrlString;
    }

    public static class Builder {
        private RealRequestBody requestBody;
        private RealHeaders headers = new RealHeaders();
        private String method = RealRequest.METHODS[1];
        private String urlString;
        /**
         * Each Builder draws its own random key when created, and key() replaces it.
         */
        private String key = UUID.randomUUID().toString();
        private CacheConfig cacheConfig;
        private String tag;

        public Builder() {
        }

        public Builder addHeader(String name, String value) {
            headers.addHeader(name, value);
            return this;
        }

        public RealRequest build() {
            return new RealRequest(this);
        }

        private boolean checkMethod(String method) {
            return method != null && SET_METHODS.contains(method);
        }

        public Builder cacheConfig(CacheConfig config) {
            cacheConfig = config;
            return this;
        }

        public Builder get() {
            method(RealRequest.METHODS[1], null);
            return this;
        }

        /**
         * Ignores a null name or value. A non-null pair replaces earlier values of that name,
         * whereas addHeader appends.
         */
        public Builder header(String name, String value) {
            if (name != null && value != null) {
                headers.setHeader(name, value);
            }
            return this;
        }

        public Builder header(String key, int value) {
            return header(key, String.valueOf(value));
        }

        public Builder header(String key, boolean b) {
            return header(key, String.valueOf(b));
        }

        /**
         * Appends every value from the given headers to those already set; a null argument changes
         * nothing.
         */
        public Builder headers(RealHeaders headers) {
            this.headers.headers(headers);
            return this;
        }

        /**
         * A null or unknown method leaves both the method and the body unchanged. A POST with no
         * body gets an empty JSON-typed body, so post(null) still produces a Content-Type of
         * application/json;charset=utf-8. GET always ends with a null body, because get() passes
         * null.
         */
        private void method(String method, RealRequestBody body) {
            if (checkMethod(method)) {
                this.method = method;
                if (body == null && !method.equals(RealRequest.METHODS[1])) {
                    body = RealRequestBody.create("application/json;charset=utf-8", "");
                }
                this.requestBody = body;
            }
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder post(RealRequestBody body) {
            method(RealRequest.METHODS[0], body);
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder url(String url) {
            urlString = url;
            return this;
        }
    }
}
