// Stand-in for the OPPO/HeyTap wearable SDK's value listener (not in the first commit, not served).
package com.heytap.wearable.oms.core

interface ValueListener {
    fun onValue(obj: Any?)
}
