/*
 * Binds the WeChat password-free payment cancellation request to its gateway service, as
 * BusMetroQrCodeRepo does for the QR code: one path serves as both service name and action, and
 * caching is off.
 */
package com.qualerel.android.busmetro.qrcode.data.repository

import com.qualerel.android.busmetro.base.data.repository.BaseRepository
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.busmetro.qrcode.data.entity.reqbody.BusMetroCheckWxCancelLationReqBody
import com.qualerel.netframe.cache.CacheOptions
import com.qualerel.netframe.serv.gateway.IParameter

/**
 * 微信免密支付解约；应答不读
 */
class BusMetroWeChatRepo(service: IHttpService) : BaseRepository<BusMetroCheckWxCancelLationReqBody, Any>(service) {

    /**
     * Any, because no response model is bound to this service.
     */
    override fun getResBodyClass(): Class<Any> = Any::class.java

    override fun getIParameter(): IParameter {
        return object : IParameter {
            override fun serviceName(): String = "subwayapi/tcApp/wxCancellation"

            override fun action(): String = "subwayapi/tcApp/wxCancellation"

            override fun cacheOptions(): CacheOptions = CacheOptions.NO_CACHE
        }
    }
}
