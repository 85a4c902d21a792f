package com.qualerel.android.realtimebus.linedetail.data.entity.req

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 实时车辆请求：每条线路以 RealTimeBusStationDetailViewModel.toRealTimeLineParams 给出的参数查询
 */
@Keep
class RealTimeBusRunningReqBody(
    @SerializedName("cityCode")
    val cityCode: String?,
    @SerializedName("lineParams")
    val lineParams: List<String>?
)
