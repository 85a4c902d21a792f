package com.qualerel.android.realtimebus.main.data.entity.res

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName
import com.qualerel.android.realtimebus.linedetail.data.entity.res.RealInformation
import com.qualerel.android.realtimebus.stationdetail.data.entity.res.Line

/**
 * 最近的站点：站名、距离（米）、经过的线路和各线路的实时车辆
 */
@Keep
class RealTimeBusNearResBody(
    @SerializedName("stationName")
    val stationName: String?,
    @SerializedName("distance")
    val distance: Double?,
    @SerializedName("lineList")
    val lineList: List<Line>?,
    @SerializedName("realTimeList")
    val realTimeList: List<RealInformation>?
)
