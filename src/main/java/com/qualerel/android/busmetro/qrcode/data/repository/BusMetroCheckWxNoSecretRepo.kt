/*
 * Asks the gateway whether password-free payment is on for a city and unionId, and gets the answer
 * as isFreePay.
 */
package com.qualerel.android.busmetro.qrcode.data.repository

import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.busmetro.qrcode.data.entity.reqbody.BusMetroCheckWxNoSecretReqBody
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroCheckWxNoSecretResBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

class BusMetroCheckWxNoSecretRepo(service: IHttpService) : BaseRepository<BusMetroCheckWxNoSecretReqBody, BusMetroCheckWxNoSecretResBody>(service) {

    /**
     * A success whose parsed body is null ends as a UserTipsException in the base repository.
     */
    override fun getResBodyClass(): Class<BusMetroCheckWxNoSecretResBody> = BusMetroCheckWxNoSecretResBody::class.java

    override fun getIParameter(): IParameter {
        return object : IParameter {
            /**
             * The service name and the action are the same path.
             */
            override fun serviceName(): String = "subwayapi/tcApp/checkWxNoSecret"

            override fun action(): String = "subwayapi/tcApp/checkWxNoSecret"

            /**
             * Every check asks for a fresh answer rather than a cached one.
             */
            override fun cacheOptions(): CacheOptions = CacheOptions.NO_CACHE
        }
    }
}
