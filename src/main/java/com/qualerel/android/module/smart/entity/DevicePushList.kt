/*
 * Wraps a non-null list of DevicePushListItem entries.
 */
package com.qualerel.android.module.smart.entity

data class DevicePushList(
    val list: List<DevicePushListItem>
)
