/*
 * Models a payment outcome as a sealed type: three outcomes that carry a PayResultEntity, plus a
 * payload-free Interrupt. observePayResult runs its block with each LiveData emission as receiver.
 * Inside that block, the ifSuccess, ifError, ifCancel and ifInterrupt helpers run their callback
 * only for the matching subtype.
 */
package com.qualerel.android.module.pay.halfscreenpay.payresult

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Description: 支付结果
 */
sealed class PayResult {
    data class Success(val payResultEntity: PayResultEntity) : PayResult()
    data class Error(val payResultEntity: PayResultEntity) : PayResult()
    data class Cancel(val payResultEntity: PayResultEntity) : PayResult()
    /**
     * As a singleton with no entity, Interrupt's helper takes a no-argument block.
     */
    object Interrupt : PayResult()
}

/**
 * LiveData.observe must be called on the main thread; the default empty block ignores every
 * result.
 */
@MainThread
fun LiveData<PayResult>.observePayResult(owner: LifecycleOwner, block: PayResult.() -> Unit = {}) {
    // Each call registers a new observer, so calling twice runs the block twice per emission.
    observe(owner, Observer<PayResult> { result ->
        block(result)
    })
}

fun PayResult.ifCancel(block: (PayResultEntity) -> Unit) {
    if (this is PayResult.Cancel) {
        block(payResultEntity)
    }
}

fun PayResult.ifError(block: (PayResultEntity) -> Unit) {
    if (this is PayResult.Error) {
        block(payResultEntity)
    }
}

fun PayResult.ifInterrupt(block: () -> Unit) {
    if (this is PayResult.Interrupt) {
        block()
    }
}

fun PayResult.ifSuccess(block: (PayResultEntity) -> Unit) {
    if (this is PayResult.Success) {
        block(payResultEntity)
    }
}
