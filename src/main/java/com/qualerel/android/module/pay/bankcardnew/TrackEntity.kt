/*
 * Holds bank-card tracking fields; channel and scene have fixed defaults, the rest default null.
 */
package com.qualerel.android.module.pay.bankcardnew

import androidx.annotation.Keep

@Keep
data class TrackEntity(
    val channel:String = "银行卡",
    val scene:String = "公共",
    val bank:String? = null,
    val type:String? = null,
    val name:String? = null,
    val state:String? = null,
){}
