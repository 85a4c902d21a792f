/*
 * Adapts a service name, action prefix and cache options to the gateway's IParameter, without
 * caching by default.
 */
package com.qualerel.recognition.entity

import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class JavaProjectParameter(private val serviceName: String, private val action: String, private val cache: CacheOptions = CacheOptions.NO_CACHE) : IParameter {

    /**
     * Example: action "userextend/faceid" and service "getBizToken" give
     * "userextend/faceid/getBizToken".
     */
    override fun action(): String  = "$action/$serviceName"

    override fun cacheOptions(): CacheOptions = cache

    override fun serviceName(): String = serviceName
}
