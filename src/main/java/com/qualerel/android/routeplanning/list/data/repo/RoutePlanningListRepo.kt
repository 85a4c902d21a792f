/*
 * Sets up a BaseRepository for the routePlan endpoint, with RoutePlanningListReqBody as the
 * request and RoutePlanningListResBody as the response. getIParameter describes the endpoint and
 * its cache policy, and getResBodyClass names the response type. Both getIParameter and the nested
 * cacheOptions first ask Robust's PatchProxy, through the companion's changeQuickRedirect, whether
 * a patch handles them. They fall back to their built-in values only when the proxy reports no
 * support.
 */
package com.qualerel.android.routeplanning.list.data.repo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.routeplanning.detail.data.entity.req.RoutePlanningListReqBody
import com.qualerel.android.routeplanning.list.data.entity.res.RoutePlanningListResBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class RoutePlanningListRepo(service: IHttpService) :
    BaseRepository<RoutePlanningListReqBody, RoutePlanningListResBody>(service) {
    override fun getIParameter(): IParameter {
        // This number differs from the one in cacheOptions, so each method is checked on its own.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 32228, arrayOf<Class<*>>(),
            IParameter::class.java
        )
        if (result.isSupported) {
            return result.result as IParameter
        }
        return object : IParameter {
            /**
             * serviceName and action return the same path, so changing the endpoint means editing
             * both.
             */
            override fun serviceName(): String {
                return "subwayRealTime/v1/line/routePlan"
            }

            override fun action(): String {
                return "subwayRealTime/v1/line/routePlan"
            }

            override fun cacheOptions(): CacheOptions {
                val cacheResult: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any>(), this, changeQuickRedirect, false, 32229, arrayOf<Class<*>>(),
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

    override fun getResBodyClass(): Class<RoutePlanningListResBody> {
        // A Class object is returned because the generic response type is erased at runtime.
        return RoutePlanningListResBody::class.java
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
