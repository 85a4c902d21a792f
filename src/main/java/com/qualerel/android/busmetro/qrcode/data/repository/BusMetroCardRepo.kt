/*
 * Fetches the user's bus card for a city through the shared gateway repository.
 */
package com.qualerel.android.busmetro.qrcode.data.repository

import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.busmetro.qrcode.data.entity.reqbody.BusMetroCardReqBody
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroCardResBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class BusMetroCardRepo(service: IHttpService) : BaseRepository<BusMetroCardReqBody, BusMetroCardResBody>(service) {

    /**
     * buildObservable uses this class both to parse the response and to cast the parsed body.
     */
    override fun getResBodyClass(): Class<BusMetroCardResBody> = BusMetroCardResBody::class.java

    /**
     * A new parameter object is built on each call; buildObservable calls this once per
     * subscription.
     */
    override fun getIParameter(): IParameter {
        return object : IParameter {
            override fun serviceName(): String = "subwayapi/tcApp/getBusCard"

            override fun action(): String = "subwayapi/tcApp/getBusCard"

            /**
             * NO_CACHE asks the network layer not to serve this call from a cache.
             */
            override fun cacheOptions(): CacheOptions = CacheOptions.NO_CACHE
        }
    }
}
