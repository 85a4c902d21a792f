package com.qualerel.android.module.pay.halfscreenpay.skeleton

/**
 * Placeholder rows shown in place of a list's content while it loads.
 */
interface SkeletonScreen {
    fun show()

    fun hide()
}
