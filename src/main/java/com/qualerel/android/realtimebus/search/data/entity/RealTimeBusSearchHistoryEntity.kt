package com.qualerel.android.realtimebus.search.data.entity

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 搜索历史：选过的线路或站点。id 为线路id或站点id
 */
@Keep
class RealTimeBusSearchHistoryEntity(
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("direction")
    val direction: String?
)
