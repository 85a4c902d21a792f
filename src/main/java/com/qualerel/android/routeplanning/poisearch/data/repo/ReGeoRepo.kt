/*
 * Sets up a BaseRepository for the reGeo endpoint, typed with ReGeoReqBody as the request and
 * ReGeoResBody as the response. getIParameter builds an anonymous IParameter that names the path
 * for both service and action and chooses the cache policy. getResBodyClass gives the response
 * Class. getIParameter and cacheOptions each ask PatchProxy first, using the companion's
 * changeQuickRedirect. Each returns the patch's result when the proxy reports support.
 */
package com.qualerel.android.routeplanning.poisearch.data.repo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.routeplanning.poisearch.data.entity.req.ReGeoResBody
import com.qualerel.android.routeplanning.poisearch.data.entity.res.ReGeoReqBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class ReGeoRepo(service: IHttpService) : BaseRepository<ReGeoReqBody, ReGeoResBody>(service) {
    override fun getIParameter(): IParameter {
        // This method's number differs from the one used in cacheOptions, so a patch can replace
        // either method alone.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 32230, arrayOf<Class<*>>(),
            IParameter::class.java
        )
        if (result.isSupported) {
            return result.result as IParameter
        }
        return object : IParameter {
            override fun serviceName(): String {
                return "subwayRealTime/v1/line/reGeo"
            }

            override fun action(): String {
                return "subwayRealTime/v1/line/reGeo"
            }

            override fun cacheOptions(): CacheOptions {
                // Here this is the anonymous IParameter, not the repo, while changeQuickRedirect
                // still resolves to the repo's companion field.
                val cacheResult: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any>(), this, changeQuickRedirect, false, 32231, arrayOf<Class<*>>(),
                    CacheOptions::class.java
                )
                if (cacheResult.isSupported) {
                    return cacheResult.result as CacheOptions
                }
                // With no patch, the request asks for no caching.
                return CacheOptions.NO_CACHE
            }

        }
    }

    override fun getResBodyClass(): Class<ReGeoResBody> {
        // The Class token is needed because the generic type argument is erased at runtime.
        return ReGeoResBody::class.java
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
