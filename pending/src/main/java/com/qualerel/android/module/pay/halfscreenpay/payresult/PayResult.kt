package com.qualerel.android.module.pay.halfscreenpay.payresult

/**
 * Description: 支付结果
 */
sealed class PayResult {
    data class Success(val payResultEntity: PayResultEntity) : PayResult()
    data class Error(val payResultEntity: PayResultEntity) : PayResult()
    data class Cancel(val payResultEntity: PayResultEntity) : PayResult()
    /**
     * Interrupt carries no PayResultEntity, so no payType is available.
     */
    object Interrupt : PayResult()
}
