/*
 * Bundles string fields into one immutable record; order, projectid, payment and total have no
 * default, so callers must pass each, though null is accepted.
 */
package com.qualerel.android.module.pay.halfscreenpay

import androidx.annotation.Keep

@Keep
data class TrackEntity(
    val channel: String = "收银台",
    val scene: String = "公共",
    val phone: String = "2",
    val order: String?,
    val projectid: String?,
    val projectname: String? = null,
    val payment: String?,
    val total: String?,
    val change: String? = null,
    val mode: String? = null,
    val option: String? = null,
    val number: String? = null,
    val result: String? = null,
    val reason: String? = null,
    val balance: String? = null,
    val onoff: String? = null,
    val amount: String? = null,
    val assets: String? = null

)
