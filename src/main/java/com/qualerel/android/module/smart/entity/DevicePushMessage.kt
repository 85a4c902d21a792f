package com.qualerel.android.module.smart.entity

/**
 * A message pushed to the watch, as the text it sends.
 */
interface DevicePushMessage {
    fun pushInfo(): String
}
