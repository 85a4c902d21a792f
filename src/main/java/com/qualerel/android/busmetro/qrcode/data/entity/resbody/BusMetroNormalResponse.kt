/*
 * Holds a city's preferential info, together with checks on which parts are present.
 */
package com.qualerel.android.busmetro.qrcode.data.entity.resbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName
import com.qualerel.android.busmetro.qrcode.banner.entity.BusMetroVVCell

/**
 * 城市特惠信息：特惠标题、弹窗标题和说明、提示、VV 横幅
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
    val tip: String?,
    @SerializedName("banner")
    val banner: BusMetroVVCell? = null
) {
    /** 有特惠标题时展示特惠 */
    fun hasPreferential(): Boolean = !title1.isNullOrEmpty()

    /** 有说明时点击特惠弹出说明 */
    fun canShowDialog(): Boolean = !summary.isNullOrEmpty()

    /**
     * True for any non-empty tip, so a tip of one space still counts; null and empty both give
     * false.
     */
    fun hasTip(): Boolean = !tip.isNullOrEmpty()
}
