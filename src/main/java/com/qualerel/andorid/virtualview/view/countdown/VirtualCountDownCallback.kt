package com.qualerel.andorid.virtualview.view.countdown

/**
 * Hears the ticks of a VirtualCountDownView and the status it moves to when a phase ends.
 */
interface VirtualCountDownCallback {
    fun onTick(millisUntilFinished: Long)

    fun onFinish(status: Int)
}
