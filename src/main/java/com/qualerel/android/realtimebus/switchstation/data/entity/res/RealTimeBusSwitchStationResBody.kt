package com.qualerel.android.realtimebus.switchstation.data.entity.res

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 同名站点列表（各站台及经过的线路）
 */
@Keep
class RealTimeBusSwitchStationResBody(
    @SerializedName("stationList")
    val stationList: List<Station>?
)
