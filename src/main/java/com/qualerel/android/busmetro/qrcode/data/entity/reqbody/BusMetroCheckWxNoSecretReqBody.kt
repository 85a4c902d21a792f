package com.qualerel.android.busmetro.qrcode.data.entity.reqbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 是否已开通免密支付：城市和微信 unionId
 */
@Keep
class BusMetroCheckWxNoSecretReqBody(
    @SerializedName("cityCode")
    val cityCode: String?,
    @SerializedName("unionId")
    val unionId: String?
)
