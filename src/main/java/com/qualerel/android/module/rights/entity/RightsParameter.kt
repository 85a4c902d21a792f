/*
 * Singleton IParameter that returns fixed values on every call: service name "applist", action
 * "rightofmemberrainbow/api" and CacheOptions.NO_CACHE.
 */
package com.qualerel.android.module.rights.entity

import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

object RightsParameter: IParameter {
    override fun cacheOptions(): CacheOptions {
        return CacheOptions.NO_CACHE
    }

    override fun action(): String {
        return "rightofmemberrainbow/api"
    }

    override fun serviceName(): String {
        return "applist"
    }

}
