package com.qualerel.android.busmetro.qrcode.data.entity.resbody

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * 乘车卡：状态（1 正常、2 超额、3 过期，其它为未领卡）、提示、图标和点击跳转的地址
 */
@Keep
class BusMetroCard(
    @SerializedName("status")
    val status: String?,
    @SerializedName("tip")
    val tip: String?,
    @SerializedName("iconUrl")
    val iconUrl: String?,
    @SerializedName("directionUrl")
    val directionUrl: String?
) {
    /**
     * 没有状态的卡不展示
     */
    val isInValid: Boolean
        get() = status.isNullOrEmpty()
}
