/*
 * Supplies BaseRepository with the class to parse responses into and with a gateway parameter
 * object that names the endpoint, so the request and response bodies are tied to one service path.
 * The HTTP service is handed straight to the base class.
 */
package com.qualerel.android.realtimebus.running.data.repo

import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.realtimebus.linedetail.data.entity.req.RealTimeBusRunningReqBody
import com.qualerel.android.realtimebus.linedetail.data.entity.res.RealTimeBusRunningResBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class RealTimeBusRunningRepo(
    service: IHttpService,
) :
    BaseRepository<RealTimeBusRunningReqBody, RealTimeBusRunningResBody>(service) {
    override fun getResBodyClass(): Class<RealTimeBusRunningResBody> {
        return RealTimeBusRunningResBody::class.java
    }

    /**
     * Each call builds a new anonymous IParameter, and serviceName and action both return the same
     * path string.
     */
    override fun getIParameter(): IParameter {
        return object : IParameter {
            override fun serviceName(): String {
                return "subwayRealTime/v1/search/getRealTimeInformation"
            }

            override fun action(): String {
                return "subwayRealTime/v1/search/getRealTimeInformation"
            }

            override fun cacheOptions(): CacheOptions {
                // This endpoint uses CacheOptions.NO_CACHE instead of a caching option.
                return CacheOptions.NO_CACHE
            }
        }
    }
}
