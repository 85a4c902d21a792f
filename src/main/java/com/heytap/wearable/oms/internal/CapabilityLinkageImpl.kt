/*
 * Pairs a capability type code with its Status as an immutable CapabilityLinkage value that is
 * equal to another only when both fields match.
 */
package com.heytap.wearable.oms.internal

import com.heytap.wearable.oms.CapabilityLinkage
import com.heytap.wearable.oms.common.Status

class CapabilityLinkageImpl(private val type: Int, override val status: Status) : CapabilityLinkage {
    override fun getType(): Int {
        return type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CapabilityLinkageImpl) return false

        if (type != other.type) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // Type 2 with a status hash of 5 gives 2 * 31 + 5 = 67, and a large sum wraps in Int
        // arithmetic.
        return type * 31 + status.hashCode()
    }

    override fun toString(): String {
        return "CapabilityLinkageImpl(type=$type, status=$status)"
    }
}
