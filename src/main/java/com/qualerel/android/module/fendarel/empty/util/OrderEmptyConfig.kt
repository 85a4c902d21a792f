/*
 * Groups three compile-time string constants read through this object.
 */
package com.qualerel.android.module.fendarel.empty.util

object OrderEmptyConfig {
    const val bizCode = "1004"
    const val recommendTag = "emptyRecommend"
    const val trackSource = "TongChengOrderCenter"
}
