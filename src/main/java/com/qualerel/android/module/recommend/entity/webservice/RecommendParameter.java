/*
 * Lists the recommendation back-end services. Each constant carries a service name, a handler path
 * and a cache option, and the IParameter methods return them as they are.
 */
package com.qualerel.android.module.recommend.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * The recommendation services of the back end.
 */
public enum RecommendParameter implements IParameter {
    /* 支付成功页推荐地址 */
    GET_ORDER_SUCCESS_RECURL("getordersuccessrecurl", "recommend/RecommendHandler.ashx", CacheOptions.NO_CACHE);

    private final String serviceName;
    private final String action;
    private final CacheOptions cacheOptions;

    /**
     * Every constant must supply all three values, since the getters return the stored fields with
     * no default.
     */
    RecommendParameter(String serviceName, String action, CacheOptions cacheOptions) {
        this.serviceName = serviceName;
        this.action = action;
        this.cacheOptions = cacheOptions;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public CacheOptions cacheOptions() {
        return cacheOptions;
    }
}
