/*
 * Tells the shared repository how to send a realtime-bus search: the gateway parameters, with
 * caching switched off and the same path for action and service name, and the class of the
 * response body for a RealTimeBusSearchReqBody request.
 */
package com.qualerel.android.realtimebus.search.data.repo

import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.realtimebus.search.data.entity.req.RealTimeBusSearchReqBody
import com.qualerel.android.realtimebus.search.data.entity.res.RealTimeBusSearchResBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class RealTimeBusSearchRepo(service: IHttpService) :
        BaseRepository<RealTimeBusSearchReqBody, RealTimeBusSearchResBody>(service) {
    /**
     * Returns a new anonymous IParameter on each call, so the repository holds no parameter state
     * of its own.
     */
    override fun getIParameter(): IParameter {
        return object :IParameter{
            override fun cacheOptions(): CacheOptions {
                return CacheOptions.NO_CACHE
            }

            override fun action(): String {
                return "subwayRealTime/v1/search/list"
            }

            /**
             * Returns the same path string as action(), so a change of route has to be made in
             * both places.
             */
            override fun serviceName(): String {
               return "subwayRealTime/v1/search/list"
            }

        }
    }

    /**
     * Gives the base class the response type as a runtime Class, which generic type erasure would
     * otherwise hide.
     */
    override fun getResBodyClass(): Class<RealTimeBusSearchResBody> {
        return RealTimeBusSearchResBody::class.java
    }
}
