/*
 * Names the one gateway call of the order centre's empty page: its service name, the handler path
 * it is sent to and its cache setting, each returned through the IParameter getters.
 */
package com.qualerel.android.module.fendarel.empty.repo;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Service name and handler path of the order centre's empty page.
 */
public enum OrderEmptyParameter implements IParameter {

    /**
     * The recommendation banner shown under "暂无订单".
     */
    EMPTY_RECOMMEND("getorderemptyrecommend", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    /**
     * The handler path is the same one the order list calls use; only the service name differs,
     * and the result is never cached.
     */
    ;

    private final String serviceName;
    private final String action;
    private final CacheOptions cacheOptions;

    OrderEmptyParameter(String serviceName, String action, CacheOptions cacheOptions) {
        this.serviceName = serviceName;
        this.action = action;
        this.cacheOptions = cacheOptions;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public CacheOptions cacheOptions() {
        return cacheOptions;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }
}
