package com.qualerel.android.busmetro.qrcode.data.entity.reqbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 乘车卡请求：城市
 */
@Keep
class BusMetroCardReqBody(
    @SerializedName("cityCode")
    val cityCode: String?,
    @SerializedName("cityName")
    val cityName: String?
)
