package com.qualerel.android.realtimebus.stationdetail.data.entity.req

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 站点详情请求：城市内按站名查站点，有定位时带上位置
 */
@Keep
class RealTimeBusStationDetailReqBody(
    @SerializedName("cityCode")
    val cityCode: String?,
    @SerializedName("stationName")
    val stationName: String?,
    @SerializedName("location")
    val location: Location?
)
