/*
 * JSON payload for each mine-page event; channel and scene default to 我的 and 公共, so TabMineTrack
 * supplies the login state and the optional details.
 */
package com.qualerel.android.module.mine.track

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class MineTrackEntity(
    val channel: String = "我的",
    val scene: String = "公共",
    val state: String,
    val buttontype: String? = null,
    val producttag: String? = null,
    val productname: String? = null,
    val region: String? = null
)
