package com.qualerel.android.busmetro.qrcode.data.entity.resbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 城市特惠信息：特惠标题、弹窗标题和说明、提示
 */
@Keep
class BusMetroNormalResponse(
    @SerializedName("title1")
    val title1: String?,
    @SerializedName("title2")
    val title2: String?,
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("tip")
    val tip: String?
)
