package com.qualerel.android.module.order.list.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Service names and handler path of the order module's list: the order cards, their filters and
 * operation tips, and the cancel, delete, pay and close actions of a card.
 */
public enum OrderParameter implements IParameter {

    ORDER_LIST("getorderlist", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    ORDER_FILTER("getorderfilter", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    ORDER_OPERATION_TIP("getorderoperationtip", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    ORDER_CANCEL("cancelorder", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    ORDER_DELETE("deleteorder", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    ORDER_PAY("getorderpayurl", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    CASH_CLOSE("closecash", "ordercenter/order/neworderlisthandler.ashx", CacheOptions.NO_CACHE),
    ;

    private final String serviceName;
    private final String action;
    private final CacheOptions cacheOptions;

    OrderParameter(String serviceName, String action, CacheOptions cacheOptions) {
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
