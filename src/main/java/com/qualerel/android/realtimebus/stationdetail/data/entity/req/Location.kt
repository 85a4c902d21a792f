package com.qualerel.android.realtimebus.stationdetail.data.entity.req

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 位置（GCJ-02）
 */
@Keep
class Location(
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?
)
