/*
 * Implements IParameter with fixed values: it returns the service name, action and cache options
 * given at construction, and the cache options default to CacheOptions.NO_CACHE.
 */
package com.qualerel.android.preload.request

import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class DispatcherParameter(
    private val serviceName: String,
    private val action: String,
    private val cacheOptions: CacheOptions = CacheOptions.NO_CACHE
) : IParameter {

    override fun action(): String {
        return action
    }

    override fun cacheOptions(): CacheOptions {
        return cacheOptions
    }

    override fun serviceName(): String {
        return serviceName
    }

}
