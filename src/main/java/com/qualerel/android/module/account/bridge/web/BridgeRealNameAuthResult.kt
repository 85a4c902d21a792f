/*
 * Holds the status, optional response code and description that both auth bridges return.
 */
package com.qualerel.android.module.account.bridge.web

import com.qualerel.utils.annotation.NotProguard

@NotProguard
class BridgeRealNameAuthResult(
    val status: String,
    val rspCode: String? = null,
    val desc: String? = null
)
