/*
 * Tracking payload in which channel and scene have defaults, so callers pass only the error.
 */
package com.qualerel.android.module.qrcode.track

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class QrCodeTrackEntity(
        val channel: String = "扫码",
        val scene: String = "公共",
        val error: Int?
)
