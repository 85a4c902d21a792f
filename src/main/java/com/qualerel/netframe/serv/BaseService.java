/*
 * Immutable description of one service call: its URL, headers, GET or POST request type and cache
 * options, exposed through the IService getters. Each field is set once in the constructor and
 * never changed.
 */
package com.qualerel.netframe.serv;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.IService;
import com.qualerel.netframe.cache.CacheOptions;

public class BaseService implements IService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CacheOptions cacheSettings;
    private final RealHeaders requestHeaders;
    private final RequestType requestKind;
    private final String serviceUrl;

    public BaseService(String url, RealHeaders realHeaders, RequestType requestType, CacheOptions cacheOptions) {
        this.serviceUrl = url;
        this.requestHeaders = realHeaders;
        this.requestKind = requestType;
        // A null cacheOptions becomes CacheOptions.NO_CACHE, so cacheOptions() never returns null;
        // url, headers and request type are stored as given, null included.
        this.cacheSettings = cacheOptions == null ? CacheOptions.NO_CACHE : cacheOptions;
    }

    public CacheOptions cacheOptions() {
        return this.cacheSettings;
    }

    public RealHeaders headers() {
        return this.requestHeaders;
    }

    public RequestType requestType() {
        return this.requestKind;
    }

    public String url() {
        return this.serviceUrl;
    }
}
