/*
 * Lists the gateway requests of the hybrid package upgrade. Each constant supplies a service name,
 * an action path and cache options through the IParameter methods, which simply return the fields
 * set by the constructor.
 */
package com.qualerel.android.module.web.upgrade.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Requests of the hybrid package upgrade.
 */
public enum HybridParameter implements IParameter {

    /**
     * Both constants share the same action path and disable caching; only the service name tells
     * the two requests apart.
     */
    GET_WEB_APP_VERSION_INCREMENT_PACKAGE_V750("GetWebappVersionIncrementPackage", "foundation/foundationHandler.ashx", CacheOptions.NO_CACHE),

    GET_PROJECT_UPGRADE_SUMMARY("GetProjectUpgradeSummary", "foundation/foundationHandler.ashx", CacheOptions.NO_CACHE);

    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    /**
     * Enum constructor; the three values are fixed per constant and never change afterwards.
     */
    HybridParameter(String serviceName, String action, CacheOptions cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public CacheOptions cacheOptions() {
        return mCache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }
}
