/*
 * Request body carrying the secure token that DecryptProcess sends for decoding.
 */
package com.qualerel.android.module.launch.wake.request

import com.qualerel.utils.annotation.NotProguard

@NotProguard
internal data class DecodeRequest(
    val secureToken: String
)
