/*
 * Holds a preload status and, when present, its result details.
 */
package com.qualerel.android.module.account.bridge.web

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class BridgePreloadInfo(
        val status: String,
        val result: BridgePreloadResult? = null
)
