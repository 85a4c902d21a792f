package com.qualerel.android.busmetro.qrcode.data.entity.reqbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 城市特惠信息请求
 */
@Keep
class BusMetroNormalReqBody(
    @SerializedName("cityCode")
    val cityCode: String?
)
