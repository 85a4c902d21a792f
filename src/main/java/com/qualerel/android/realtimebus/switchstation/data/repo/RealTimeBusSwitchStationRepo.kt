/*
 * Sets up a repository that sends a station-detail request body to the switchStation endpoint and
 * reads the reply as a switch-station response, with caching turned off.
 */
package com.qualerel.android.realtimebus.switchstation.data.repo

import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.realtimebus.stationdetail.data.entity.req.RealTimeBusStationDetailReqBody
import com.qualerel.android.realtimebus.switchstation.data.entity.res.RealTimeBusSwitchStationResBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class RealTimeBusSwitchStationRepo(service: IHttpService) :
    BaseRepository<RealTimeBusStationDetailReqBody, RealTimeBusSwitchStationResBody>(service) {
    /**
     * A new anonymous IParameter is built on each call, and its service name and action return the
     * same path string.
     */
    override fun getIParameter(): IParameter {
        return object : IParameter {
            override fun serviceName(): String {
                return "subwayRealTime/v1/station/switchStation"
            }

            override fun action(): String {
                return "subwayRealTime/v1/station/switchStation"
            }

            override fun cacheOptions(): CacheOptions {
                return CacheOptions.NO_CACHE
            }
        }
    }

    /**
     * Passes the response class to the base class at runtime, because the generic type argument
     * alone is erased.
     */
    override fun getResBodyClass(): Class<RealTimeBusSwitchStationResBody> = RealTimeBusSwitchStationResBody::class.java

}
