package com.qualerel.android.busmetro.qrcode.data.entity.reqbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 乘车码请求：小程序、渠道、城市、码的供应商和微信 unionId
 */
@Keep
class BusMetroQrCodeReqBody(
    @SerializedName("appId")
    val appId: String?,
    @SerializedName("channelCode")
    val channelCode: String?,
    @SerializedName("cityCode")
    val cityCode: String?,
    @SerializedName("supplier")
    val supplier: String?,
    @SerializedName("unionId")
    val unionId: String?
)
