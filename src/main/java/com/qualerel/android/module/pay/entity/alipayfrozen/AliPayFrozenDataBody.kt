/*
 * Parameter body that wraps a nullable AliPayFrozenData as payOrderInfo.
 */
package com.qualerel.android.module.pay.entity.alipayfrozen

import androidx.annotation.Keep

import com.qualerel.simplebridge.base.BaseParamsObject

@Keep
data class AliPayFrozenDataBody(val payOrderInfo: AliPayFrozenData?) :
    BaseParamsObject()
