/*
 * Reports a quick-auth status with an optional message that defaults to null.
 */
package com.qualerel.android.module.account.bridge.web

import com.qualerel.utils.annotation.NotProguard

@NotProguard
data class BridgeQuickAuth(
    val status: String,
    val message: String? = null
)
