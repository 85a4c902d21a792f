package com.qualerel.widget.stay

/** Registered with [StayTimeManager] to be told each second while the count-down runs. */
interface CountDownCallback {
    fun onTick()
}
