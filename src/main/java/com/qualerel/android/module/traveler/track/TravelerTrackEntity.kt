package com.qualerel.android.module.traveler.track

import androidx.annotation.Keep

/**
 * 乘机人模块通用数据
 *
 * @param channel 频道
 * @param scene 场景
 * @param relationship 联系人
 */
@Keep
data class TravelerTrackEntity(
    val channel: String = "常用信息",
    val scene: String = "公共",
    val relationship: String? = null
)
