/*
 * Each constant carries a service name, the handler path sent as its action, and a cache option,
 * which the IParameter methods return unchanged. Seven services share OrderCenterHandler.ashx and
 * three share ThroughTrafficHandler.ashx, so within one handler the service name tells them apart.
 * Every one is NO_CACHE.
 */
package com.qualerel.android.config.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Service names and handler paths of the order centre services (orders of every project, the
 * history orders and the service questions).
 */
public enum FendaRelParameter implements IParameter {

    GET_HISTORY_ORDER_LIST("gethistoryorderlist", "orderCenter/OrderCenterHandler.ashx", CacheOptions.NO_CACHE),
    DELETE_HISTORY_ORDER("deletehistoryorder", "orderCenter/OrderCenterHandler.ashx", CacheOptions.NO_CACHE),
    ORDER_CANCEL_ALL("ordercancelall", "orderCenter/OrderCenterHandler.ashx", CacheOptions.NO_CACHE),
    ORDER_DELETE_ALL("orderdeleteall", "orderCenter/OrderCenterHandler.ashx", CacheOptions.NO_CACHE),
    GET_ORDER_PAY_DETAIL("getorderpaydetail", "orderCenter/OrderCenterHandler.ashx", CacheOptions.NO_CACHE),
    GET_QUESTION_DETAIL("getquestiondetail", "orderCenter/OrderCenterHandler.ashx", CacheOptions.NO_CACHE),
    GET_QUESTION_LIST("getquestionlist", "orderCenter/OrderCenterHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * The through traffic orders use their own handler for pay info, cancel and delete.
     */
    THROUGH_TRAFFIC_PAY_INFO_ORDER("throughtrafficpayinfo", "orderCenter/ThroughTrafficHandler.ashx", CacheOptions.NO_CACHE),
    THROUGH_TRAFFIC_CANCEL_ORDER("throughtrafficcancelorder", "orderCenter/ThroughTrafficHandler.ashx", CacheOptions.NO_CACHE),
    THROUGH_TRAFFIC_DELETE_ORDER("throughtrafficdeleteorder", "orderCenter/ThroughTrafficHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * The lone semicolon ends the list, so a constant added above it keeps a trailing comma.
     */
    ;

    /**
     * Set once by the constructor and read only through the three accessors.
     */
    private final String serviceName;
    private final String action;
    private final CacheOptions cacheOptions;

    FendaRelParameter(String serviceName, String action, CacheOptions cacheOptions) {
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
