package com.qualerel.android.realtimebus.linedetail.data.entity.res

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 实时车辆：每条有车的线路一项
 */
@Keep
class RealTimeBusRunningResBody(
    @SerializedName("realTimeList")
    val realTimeList: List<RealInformation>?
)
