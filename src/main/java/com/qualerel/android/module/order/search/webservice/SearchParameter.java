package com.qualerel.android.module.order.search.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Service names and handler path of the order search page.
 */
public enum SearchParameter implements IParameter {

    /** The search page's categories. */
    SEARCH_CONFIG("getordersearchconfig", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    /** The products the member often buys, for the search page's shopping card. */
    OFTEN_BUS_LIST("getoftenbuylist", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    ;

    private final String serviceName;
    private final String action;
    private final CacheOptions cacheOptions;

    SearchParameter(String serviceName, String action, CacheOptions cacheOptions) {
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
