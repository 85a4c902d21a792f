/*
 * Serializable pairing of a Detail with an Int type, compared and hashed on both fields.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap.entity

import java.io.Serializable

data class VehicleInfo(
    val detail: Detail,
    val type: Int
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VehicleInfo) return false

        if (detail != other.detail) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 * detail.hashCode() + type, so equal details with types 1 and 2 hash
        // exactly one apart.
        var result = detail.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        return "VehicleInfo(detail=$detail, type=$type)"
    }

}
