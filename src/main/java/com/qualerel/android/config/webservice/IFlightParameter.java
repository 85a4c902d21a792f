/*
 * Each constant maps a linker operation to its service name and to the international flight
 * handler, IFlightLinkerHandler.ashx, with caching off. The IParameter methods return the stored
 * values.
 */
package com.qualerel.android.config.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 国际机票常用旅客：与公共常用联系人同名的服务，走机票自己的处理地址
 */
public enum IFlightParameter implements IParameter {

    /**
     * Same service names as FlightParameter, and only the action path differs: addlinker, for
     * example, goes to iflight/IFlightLinkerHandler.ashx here.
     */
    ADD_LINKER("addlinker", "iflight/IFlightLinkerHandler.ashx", CacheOptions.NO_CACHE),
    REMOVE_LINKER("removelinker", "iflight/IFlightLinkerHandler.ashx", CacheOptions.NO_CACHE),
    UPDATE_LINKER("updatelinker", "iflight/IFlightLinkerHandler.ashx", CacheOptions.NO_CACHE),
    QUERY_LINKER("querylinker", "iflight/IFlightLinkerHandler.ashx", CacheOptions.NO_CACHE);

    /**
     * Public, so they can be read directly as well as through the accessors.
     */
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    IFlightParameter(String serviceName, String action, CacheOptions cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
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
