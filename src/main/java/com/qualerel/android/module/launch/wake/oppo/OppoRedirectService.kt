/*
 * Gateway parameters for the Oppo redirect call. The request is never cached and goes to action
 * common/ManufacturerHandler.ashx under service name GetOppoRedirectUrl.
 */
package com.qualerel.android.module.launch.wake.oppo

import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

internal object OppoRedirectService : IParameter {
    override fun cacheOptions(): CacheOptions {
        return CacheOptions.NO_CACHE
    }

    override fun action(): String {
        return "common/ManufacturerHandler.ashx"
    }

    override fun serviceName(): String {
        return "GetOppoRedirectUrl"
    }
}
