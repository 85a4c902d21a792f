/*
 * Sets up a BaseRepository for the poiSearch endpoint, sending RealTimeBusPoiSearchReqBody and
 * expecting RealTimePoiSearchResBody. getIParameter and the nested cacheOptions each check
 * PatchProxy first, each with its own number. They use their built-in values only when the proxy
 * reports no support.
 */
package com.qualerel.android.routeplanning.poisearch.data.repo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.routeplanning.poisearch.data.entity.req.RealTimeBusPoiSearchReqBody
import com.qualerel.android.routeplanning.poisearch.data.entity.res.RealTimePoiSearchResBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class RealTimeBusPoiSearchRepo(service: IHttpService) :
    BaseRepository<RealTimeBusPoiSearchReqBody, RealTimePoiSearchResBody>(service) {
    override fun getIParameter(): IParameter {
        // If a patch reports support, its result is cast directly, and the cast throws when that
        // result is not an IParameter.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 32232, arrayOf<Class<*>>(),
            IParameter::class.java
        )
        if (result.isSupported) {
            return result.result as IParameter
        }
        return object : IParameter {
            /**
             * The same path serves as both the service name and the action, so keep the two in
             * step when changing the endpoint.
             */
            override fun serviceName(): String {
                return "subwayRealTime/v1/line/poiSearch"
            }

            override fun action(): String {
                return "subwayRealTime/v1/line/poiSearch"
            }

            override fun cacheOptions(): CacheOptions {
                val cacheResult: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any>(), this, changeQuickRedirect, false, 32233, arrayOf<Class<*>>(),
                    CacheOptions::class.java
                )
                if (cacheResult.isSupported) {
                    return cacheResult.result as CacheOptions
                }
                // By default, searches request no caching.
                return CacheOptions.NO_CACHE
            }

        }
    }

    /**
     * A Class object is returned because the generic response type is erased at runtime.
     */
    override fun getResBodyClass(): Class<RealTimePoiSearchResBody> {
        return RealTimePoiSearchResBody::class.java
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
