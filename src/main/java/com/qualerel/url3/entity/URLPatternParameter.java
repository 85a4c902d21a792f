/*
 * Describes the URL-mapping request to the gateway. The one constant fixes the service name,
 * action and cache policy, and the three overrides return them unchanged.
 */
package com.qualerel.url3.entity;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Request of the URL mapping.
 */
public enum URLPatternParameter implements IParameter {

    /**
     * NO_CACHE means every mapping request goes out instead of being answered from a stored
     * response.
     */
    DEFAULT("geturlpattern", "url/pattern", CacheOptions.NO_CACHE);

    private final String serviceName;
    private final String action;
    private final CacheOptions cacheOptions;

    URLPatternParameter(String serviceName, String action, CacheOptions cacheOptions) {
        this.serviceName = serviceName;
        this.action = action;
        this.cacheOptions = cacheOptions;
    }

    @Override
    public String action() {
        return action;
    }

    @Override
    public String serviceName() {
        return serviceName;
    }

    @Override
    public CacheOptions cacheOptions() {
        return cacheOptions;
    }
}
