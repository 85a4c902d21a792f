/*
 * Serializable wake-up tracking record; its type field becomes the wake-up type written into the
 * bundle by the dispatcher and end interceptor.
 */
package com.qualerel.android.module.launch.wake

import com.qualerel.utils.annotation.NotProguard

import java.io.Serializable

@NotProguard
data class TrackData(val type: Int,
                     val category: String,
                     val label: String?,
                     val action: String,
                     val value: String?) : Serializable
