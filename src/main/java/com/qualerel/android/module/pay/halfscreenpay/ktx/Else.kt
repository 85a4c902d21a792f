package com.qualerel.android.module.pay.halfscreenpay.ktx

/**
 * The other branch of ifTrue / ifFalse.
 */
interface Else {
    fun doElse(elseBlock: (Boolean) -> Unit)
}

/**
 * Returned when the first block ran: the else block is skipped.
 */
class NotDoElse(private val value: Boolean) : Else {
    override fun doElse(elseBlock: (Boolean) -> Unit) {
    }
}
