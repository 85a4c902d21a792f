/*
 * Supplies BaseRepository with the gateway parameters of the nearby station lookup and the class
 * of its response, with RealTimeBusMainReqBody as the request and RealTimeBusNearResBody as the
 * response type.
 */
package com.qualerel.android.realtimebus.main.data.repo

import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.realtimebus.main.data.entity.req.RealTimeBusMainReqBody
import com.qualerel.android.realtimebus.main.data.entity.res.RealTimeBusNearResBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class RealTimeBusNearRepo(
    service: IHttpService,
) :
    BaseRepository<RealTimeBusMainReqBody, RealTimeBusNearResBody>(service) {
    /**
     * Hands the base repository the response class at runtime; it has to match the second type
     * argument given to BaseRepository.
     */
    override fun getResBodyClass(): Class<RealTimeBusNearResBody> {
        return RealTimeBusNearResBody::class.java
    }

    override fun getIParameter(): IParameter {
        // A new, stateless parameter object is built on each call, so no two calls share one.
        return object : IParameter {
            override fun serviceName(): String {
                return "subwayRealTime/v1/search/getNearStation"
            }

            /**
             * The action is the same path as the service name.
             */
            override fun action(): String {
                return "subwayRealTime/v1/search/getNearStation"
            }

            /**
             * Every request goes to the network, so a stored response can never be returned in
             * place of current nearby data.
             */
            override fun cacheOptions(): CacheOptions {
                return CacheOptions.NO_CACHE
            }
        }
    }
}
