/*
 * Carries the nullable protocol URL, protocol name and number of a preload result.
 */
package com.qualerel.android.module.account.bridge.web

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class BridgePreloadResult(
        val protocolUrl: String?,
        val number: String?,
        val protocolName: String?
)
