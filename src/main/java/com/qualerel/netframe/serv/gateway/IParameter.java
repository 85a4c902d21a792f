package com.qualerel.netframe.serv.gateway;

import com.qualerel.netframe.cache.CacheOptions;

/**
 * One back-end interface: the action that the URL controller turns into an address, the gateway
 * service name and the cache options.
 */
public interface IParameter {

    String action();

    String serviceName();

    CacheOptions cacheOptions();
}
