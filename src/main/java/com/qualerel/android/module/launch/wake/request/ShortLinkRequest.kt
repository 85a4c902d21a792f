/*
 * Request body carrying the short link that ShortLinkProcess sends to the gateway for resolution.
 */
package com.qualerel.android.module.launch.wake.request

import com.qualerel.utils.annotation.NotProguard

@NotProguard
internal data class ShortLinkRequest(
    val link: String
)
