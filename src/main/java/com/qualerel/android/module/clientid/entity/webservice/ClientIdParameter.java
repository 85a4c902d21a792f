/*
 * Describes the single client-id gateway call, which ClientIdManager.requestClientId hands to
 * WebService. It holds a service name, the handler path and CacheOptions.NO_CACHE, and exposes
 * them through the IParameter accessors.
 */
package com.qualerel.android.module.clientid.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum ClientIdParameter implements IParameter {

    GET_CLIENT_ID("getclientid", "foundation/foundationHandler.ashx", CacheOptions.NO_CACHE);


    public static ChangeQuickRedirect changeQuickRedirect;
    public final String serviceName;
    public final String action;
    public final CacheOptions cache;

    /**
     * Each constant sets these final fields once, and the three accessors below return them
     * unchanged.
     */
    ClientIdParameter(String serviceName, String action, CacheOptions cache){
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
