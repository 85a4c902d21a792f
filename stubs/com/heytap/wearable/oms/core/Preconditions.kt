// Stand-in for the OPPO/HeyTap wearable SDK's argument check (not in the first commit, not served).
package com.heytap.wearable.oms.core

object Preconditions {
    fun checkArgument(condition: Boolean, message: Any?) {
        if (!condition) throw IllegalArgumentException(message?.toString())
    }
}
