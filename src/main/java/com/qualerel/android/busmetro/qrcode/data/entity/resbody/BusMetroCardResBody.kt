package com.qualerel.android.busmetro.qrcode.data.entity.resbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 乘车卡应答
 */
@Keep
class BusMetroCardResBody(
    @SerializedName("data")
    val data: BusMetroCard
)
