/*
 * Serializable holder for the order's pay content string, empty by default.
 */
package com.qualerel.android.module.pay.entity.alipayfrozen

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class AliPayFrozenData(val payContent: String? = "") : Serializable
