package com.qualerel.android.module.pay.halfscreenpay.payresult

import androidx.annotation.Keep

@Keep
data class PayHalfScreenResult(
    val resultType: String,
    val payType: String? = null,
)
