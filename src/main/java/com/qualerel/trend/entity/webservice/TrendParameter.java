/*
 * Describes the one service that receives trend data, exposing its service name, action path and
 * cache option through IParameter.
 */
package com.qualerel.trend.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum TrendParameter implements IParameter {

    /**
     * TrendProcessor passes this to WebService for both single-point and batch sends;
     * cacheOptions() reports NO_CACHE for it.
     */
    ADD_TREND("addtrend", "clienttracelog/Client/TrendHandler.ashx", CacheOptions.NO_CACHE);

    public final String serviceName;

    public final String action;

    public final CacheOptions cache;

    public static ChangeQuickRedirect changeQuickRedirect;

    TrendParameter(String serviceName, String action, CacheOptions cache) {
        this.serviceName = serviceName;
        this.action = action;
        this.cache = cache;
    }

    @Override
    public String action() {
        return this.action;
    }

    @Override
    public CacheOptions cacheOptions() {
        return this.cache;
    }

    @Override
    public String serviceName() {
        return this.serviceName;
    }
}
