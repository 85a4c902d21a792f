package com.qualerel.android.realtimebus.linedetail.data.entity.res

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName
import java.io.Serializable

/**
 * 一条线路（一个方向）开往某站的最近一班车：还有几站、约几分钟
 */
@Keep
class RealInformation(
    @SerializedName("lineId")
    val lineId: String?,
    @SerializedName("stationId")
    val stationId: String?,
    @SerializedName("direction")
    val direction: Int?,
    @SerializedName("stationCount")
    val stationCount: Int?,
    @SerializedName("arriveMinutes")
    val arriveMinutes: Int?
) : Serializable
