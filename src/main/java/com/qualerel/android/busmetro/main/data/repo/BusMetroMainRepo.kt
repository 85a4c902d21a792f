/*
 * Repository for the bus and metro main page request, typing BaseRepository with
 * BusMetroMainReqBody as request and BusMetroMainResBody as response. getIParameter describes the
 * request: one path string serves as both action and service name, and caching is turned off.
 * getResBodyClass gives the class the response body is parsed into. Both overrides that return
 * values from PatchProxy can be replaced by a patch at runtime.
 */
package com.qualerel.android.busmetro.main.data.repo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.busmetro.main.data.entity.req.BusMetroMainReqBody
import com.qualerel.android.busmetro.main.data.entity.res.BusMetroMainResBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class BusMetroMainRepo(service: IHttpService) :
    BaseRepository<BusMetroMainReqBody, BusMetroMainResBody>(service) {
    override fun getIParameter(): IParameter {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            BusMetroMainRepo.changeQuickRedirect,
            false,
            17740,
            arrayOf<Class<*>>(),
            IParameter::class.java
        )
        if (result.isSupported) {
            return result.result as IParameter
        }
        // A new anonymous IParameter on each call; its cacheOptions checks the repo's
        // changeQuickRedirect, although this refers to the anonymous object.
        return object : IParameter {
            override fun cacheOptions(): CacheOptions {
                val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf<Any>(),
                    this,
                    BusMetroMainRepo.changeQuickRedirect,
                    false,
                    17741,
                    arrayOf<Class<*>>(),
                    CacheOptions::class.java
                )
                if (result.isSupported) {
                    return result.result as CacheOptions
                }

                // NO_CACHE turns off caching for this request.
                return CacheOptions.NO_CACHE
            }

            /**
             * Same path as serviceName; the two are separate IParameter hooks and must be changed
             * together to stay equal.
             */
            override fun action(): String {
                return "subwayapi/tcApp/initQrCodePage"
            }

            override fun serviceName(): String {
                return "subwayapi/tcApp/initQrCodePage"
            }

        }
    }

    /**
     * The class object the base repository uses for the response type.
     */
    override fun getResBodyClass(): Class<BusMetroMainResBody> {
        return BusMetroMainResBody::class.java
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
