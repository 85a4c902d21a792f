package com.qualerel.android.realtimebus.search.data.entity.res

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName
import com.qualerel.android.realtimebus.stationdetail.data.entity.res.Line
import com.qualerel.android.realtimebus.switchstation.data.entity.res.Station
import com.qualerel.android.routeplanning.poisearch.data.entity.res.Poi

/**
 * 搜索结果：线路、站点、地点，任一列表都可能缺省
 */
@Keep
class RealTimeBusSearchResBody(
    @SerializedName("lineList")
    val lineList: List<Line>?,
    @SerializedName("stationList")
    val stationList: List<Station>?,
    @SerializedName("poiList")
    val poiList: List<Poi>?
)
