package com.qualerel.android.busmetro.qrcode.banner.entity

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName

/**
 * VV 横幅：模板名和各项数据
 */
@Keep
class BusMetroVVCell(
    @SerializedName("cellType")
    val cellType: String?,
    @SerializedName("itemList")
    val itemList: List<Any>?
)
