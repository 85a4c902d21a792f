/*
 * Callback payload for a frozen-payment request, carrying the pay result, a prompt message and
 * header info.
 */
package com.qualerel.android.module.pay.entity.alipayfrozen

import androidx.annotation.Keep

import com.qualerel.simplebridge.base.cbdata.BaseCBObject

@Keep
data class AliPayFrozenCBData(
    val payResult: String? = "",
    val message: String? = "",  //提示语
    val headerInfo: String? = ""
) : BaseCBObject()
