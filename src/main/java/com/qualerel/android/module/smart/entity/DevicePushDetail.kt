/*
 * Pairs nullable pt and sid values with a required, non-null OrderDetail.
 */
package com.qualerel.android.module.smart.entity

data class DevicePushDetail(
    val pt: String?,
    val sid: String?,
    val detail: OrderDetail
)
