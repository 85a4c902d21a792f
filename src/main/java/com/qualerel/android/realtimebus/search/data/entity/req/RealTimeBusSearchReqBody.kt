package com.qualerel.android.realtimebus.search.data.entity.req

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 搜索请求：城市内按关键字查线路、站点和地点
 */
@Keep
class RealTimeBusSearchReqBody(
    @SerializedName("cityCode")
    val cityCode: String?,
    @SerializedName("keyword")
    val keyword: String?
)
