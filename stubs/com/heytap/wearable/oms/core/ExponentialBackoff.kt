// Stand-in for the OPPO/HeyTap wearable SDK's reconnect backoff (not in the first commit, not served):
// each delay doubles from the initial one up to the maximum, spread by up to +/- the jitter fraction.
package com.heytap.wearable.oms.core

import kotlin.random.Random

class ExponentialBackoff(
    private val initialDelay: Long,
    private val maxDelay: Long,
    private val jitter: Double
) {
    private var current = initialDelay

    fun nextDelay(): Long {
        val base = current
        current = minOf(current * 2, maxDelay)
        val spread = (base * jitter * (Random.nextDouble() * 2 - 1)).toLong()
        return base + spread
    }

    fun reset() {
        current = initialDelay
    }
}
