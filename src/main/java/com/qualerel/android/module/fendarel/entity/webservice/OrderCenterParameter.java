package com.qualerel.android.module.fendarel.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Service names and handler path of the order centre's order list.
 */
public enum OrderCenterParameter implements IParameter {

    /**
     * A member's orders (by member id, or by the phone number a visitor verified), page by page.
     */
    ORDER_LIST("getorderlistinfonew", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    /**
     * The groups of the order list's filter (the card list's OrderCenterFilter).
     */
    ORDER_FILTER("getorderlistfilternew", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    ;

    private final String serviceName;
    private final String action;
    private final CacheOptions cacheOptions;

    OrderCenterParameter(String serviceName, String action, CacheOptions cacheOptions) {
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
