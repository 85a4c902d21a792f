/*
 * Gateway request description for uploading the risk token, with a single constant that supplies
 * its service name and action and turns off caching.
 */
package com.qualerel.turing.http

import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

enum class TuringParameter(private val serviceName: String, private val action: String) : IParameter {
    /**
     * Reports the device risk token.
     */
    Upload("uploadturingtoken", "risk/turing/upload");

    override fun serviceName(): String = serviceName

    override fun action(): String = action

    override fun cacheOptions(): CacheOptions = CacheOptions.NO_CACHE
}
