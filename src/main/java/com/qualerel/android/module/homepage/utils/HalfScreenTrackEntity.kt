/*
 * Tracking payload for the homepage half-screen that carries a stay-time string and passes two
 * fixed labels to TrackValueDefaultEntity.
 */
package com.qualerel.android.module.homepage.utils

import com.meituan.robust.ChangeQuickRedirect
import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class HalfScreenTrackEntity(
    var staytime: String? = null
): TrackValueDefaultEntity("首页半屏", "公共") {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
