/*
 * Binds the ride QR code request to its gateway service: BaseRepository gets the response body
 * class and an IParameter whose service name and action are one path, with caching turned off.
 */
package com.qualerel.android.busmetro.qrcode.data.repository

import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.busmetro.qrcode.data.entity.reqbody.BusMetroQrCodeReqBody
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroQrCodeResBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class BusMetroQrCodeRepo(service: IHttpService) : BaseRepository<BusMetroQrCodeReqBody, BusMetroQrCodeResBody>(service) {

    /**
     * The class handed to BaseRepository for this service's response body.
     */
    override fun getResBodyClass(): Class<BusMetroQrCodeResBody> = BusMetroQrCodeResBody::class.java

    /**
     * Builds a new anonymous parameter object on each call.
     */
    override fun getIParameter(): IParameter {
        return object : IParameter {
            override fun serviceName(): String = "subwayapi/tcApp/getQrCode"

            override fun action(): String = "subwayapi/tcApp/getQrCode"

            override fun cacheOptions(): CacheOptions = CacheOptions.NO_CACHE
        }
    }
}
