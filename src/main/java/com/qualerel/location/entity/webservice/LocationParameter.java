/*
 * Lists the gateway services of the location module. The only constant maps reverse address lookup
 * to its service name, action path and a no-cache option. LocationUtil.requestLocationInfo wraps
 * GET_LOCATION_INFO in a WebService, and the framework reads the values back through the three
 * IParameter methods.
 */
package com.qualerel.location.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 地区服务
 */
public enum LocationParameter implements IParameter {
    /**
     * 反向地址解析
     */
    GET_LOCATION_INFO("reverseaddress", "/appindexnew/index/reverseaddress", CacheOptions.NO_CACHE);

    public static ChangeQuickRedirect changeQuickRedirect;
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    LocationParameter(String serviceName, String action, CacheOptions cacheOptions) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cacheOptions;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public CacheOptions cacheOptions() {
        return mCache;
    }
}
