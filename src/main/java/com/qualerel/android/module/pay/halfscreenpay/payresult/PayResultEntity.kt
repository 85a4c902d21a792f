package com.qualerel.android.module.pay.halfscreenpay.payresult

import androidx.annotation.Keep

@Keep
data class PayResultEntity(
    val payType: String
)
