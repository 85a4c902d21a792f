/*
 * Serializable wrapper around one list of schemes that may be null; its equality and hash are
 * exactly those of the list, so order and null entries count.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class TransitStep(
    val schemes: List<Scheme?>
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TransitStep) return false

        if (schemes != other.schemes) return false

        return true
    }

    override fun hashCode(): Int {
        return schemes.hashCode()
    }

    override fun toString(): String {
        return "TransitStep(schemes=$schemes)"
    }

}
