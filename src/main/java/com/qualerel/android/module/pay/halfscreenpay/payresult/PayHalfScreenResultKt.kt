/*
 * Two compile-time string constants, "0" and "1", inlined wherever referenced.
 */
package com.qualerel.android.module.pay.halfscreenpay.payresult

// 半屏支付结果类型
const val RESULT_TYPE_0 = "0"

const val RESULT_TYPE_1 = "1"
