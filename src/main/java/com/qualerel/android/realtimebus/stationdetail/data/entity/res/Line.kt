package com.qualerel.android.realtimebus.stationdetail.data.entity.res

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName
import java.io.Serializable

/**
 * 经过站点的一条线路（一个方向）
 */
@Keep
class Line(
    @SerializedName("lineId")
    val lineId: String?,
    @SerializedName("lineName")
    val lineName: String?,
    @SerializedName("stationId")
    val stationId: String?,
    @SerializedName("direction")
    val direction: Int?,
    @SerializedName("endStationName")
    val endStationName: String?
) : Serializable
