package com.qualerel.android.busmetro.qrcode.data.entity.resbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 城市特惠信息应答
 */
@Keep
class BusMetroNormalResponseBody(
    @SerializedName("data")
    val data: BusMetroNormalResponse
)
