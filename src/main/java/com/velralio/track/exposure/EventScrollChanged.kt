/*
 * Wraps one scroll state integer. Equality depends only on newState, and the hash is that integer.
 */
package com.velralio.track.exposure

data class EventScrollChanged(
    val newState: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventScrollChanged) return false

        if (newState != other.newState) return false

        return true
    }

    override fun hashCode(): Int {
        return newState
    }
}
