/*
 * Fetches a city's preferential info and banner for the QR code page, keyed only by city code.
 */
package com.qualerel.android.busmetro.qrcode.data.repository

import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.busmetro.qrcode.data.entity.reqbody.BusMetroNormalReqBody
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroNormalResponseBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

/**
 * Errors arrive through the base repository: business errors carry the backend description, and
 * network errors carry their own text.
 */
class BusMetroNormalRepo(service: IHttpService) : BaseRepository<BusMetroNormalReqBody, BusMetroNormalResponseBody>(service) {

    override fun getResBodyClass(): Class<BusMetroNormalResponseBody> = BusMetroNormalResponseBody::class.java

    override fun getIParameter(): IParameter {
        return object : IParameter {
            override fun serviceName(): String = "subwayapi/tcApp/getCityNormal"

            /**
             * action repeats the service path, as in the other bus repositories.
             */
            override fun action(): String = "subwayapi/tcApp/getCityNormal"

            override fun cacheOptions(): CacheOptions = CacheOptions.NO_CACHE
        }
    }
}
