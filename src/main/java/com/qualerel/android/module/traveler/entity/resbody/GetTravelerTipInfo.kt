package com.qualerel.android.module.traveler.entity.resbody

import androidx.annotation.Keep

/**
 * @param tipsText 文案
 * @param tipsImg 图文
 */
@Keep
data class GetTravelerTipInfo(
    val tipsText: String? = "",
    val tipsImg: String? = "",
    val jumpUrl:String? = ""
)
