package com.qualerel.android.realtimebus.switchstation.data.entity.res

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName
import com.qualerel.android.realtimebus.stationdetail.data.entity.res.Line
import java.io.Serializable

/**
 * 站点及经过它的线路
 */
@Keep
class Station(
    @SerializedName("stationId")
    val stationId: String?,
    @SerializedName("stationName")
    val stationName: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("lineList")
    val lineList: List<Line>?
) : Serializable
