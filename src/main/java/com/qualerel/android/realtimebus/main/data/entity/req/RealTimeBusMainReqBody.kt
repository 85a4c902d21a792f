package com.qualerel.android.realtimebus.main.data.entity.req

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 附近站点请求：城市和当前位置（无定位时为空）
 */
@Keep
class RealTimeBusMainReqBody(
    @SerializedName("cityCode")
    val cityCode: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?
)
