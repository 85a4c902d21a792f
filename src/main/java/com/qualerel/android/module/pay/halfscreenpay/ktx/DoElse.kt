package com.qualerel.android.module.pay.halfscreenpay.ktx

/**
 * The Else returned when the first block was skipped; doElse always runs elseBlock with the stored
 * Boolean.
 */
class DoElse(private val value: Boolean) : Else {
    override fun doElse(elseBlock: (Boolean) -> Unit) {
        elseBlock(value)
    }
}
