/*
 * Records a position and the time in milliseconds that it was first seen.
 */
package com.velralio.track.exposure

import java.io.Serializable

/**
 * inTime defaults to the creation time, so two entries for the same position made a millisecond
 * apart are unequal.
 */
data class ExposureEntity(
    val position: Int,
    val inTime: Long = System.currentTimeMillis()
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExposureEntity) return false

        if (position != other.position) return false
        if (inTime != other.inTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = position
        result = 31 * result + inTime.hashCode()
        return result
    }
}
