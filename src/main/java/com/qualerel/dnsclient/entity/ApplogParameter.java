/*
 * Defines the two applog gateway endpoints as IParameter values; both use the same action path
 * with no caching and differ only in service name. HeartBeat builds its URL from HEARTBEAT, and
 * DnsInfoCollector sends batches under TRANS.
 */
package com.qualerel.dnsclient.entity;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum ApplogParameter implements IParameter {
    HEARTBEAT("heartbeat", "tcmobileapm/applog", CacheOptions.NO_CACHE),
    TRANS("trans", "tcmobileapm/applog", CacheOptions.NO_CACHE);
    public final String mServiceName, mAction;
    public final CacheOptions mCache;

    ApplogParameter(String serviceName, String action, CacheOptions mCache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = mCache;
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
