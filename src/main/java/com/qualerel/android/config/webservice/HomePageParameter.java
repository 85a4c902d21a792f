package com.qualerel.android.config.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Service names and handler paths of the home page services.
 */
public enum HomePageParameter implements IParameter {

    /**
     * Resolves a clipboard command (口令) to the bomb screen it stands for.
     */
    KEY_RECOMMEND("keyrecommend", "home/HomePageHandler.ashx", CacheOptions.NO_CACHE),
    ;

    private final String serviceName;
    private final String action;
    private final CacheOptions cacheOptions;

    HomePageParameter(String serviceName, String action, CacheOptions cacheOptions) {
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
