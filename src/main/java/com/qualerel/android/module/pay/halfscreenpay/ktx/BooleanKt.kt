/*
 * Infix helpers run a block when the receiver matches. They return DoElse, so that a chained
 * doElse runs, only when the block was skipped.
 */
package com.qualerel.android.module.pay.halfscreenpay.ktx

infix fun Boolean.ifTrue(trueBlock: (Boolean) -> Unit): Else {
    if (this) {
        trueBlock(this)
        return NotDoElse(this)
    }
    return DoElse(this)
}

infix fun Boolean.ifFalse(falseBlock: (Boolean) -> Unit): Else {
    if (!this) {
        falseBlock(this)
        return NotDoElse(this)
    }
    return DoElse(this)
}
