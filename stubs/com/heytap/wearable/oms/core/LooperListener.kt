// Stand-in for the OPPO/HeyTap wearable SDK's listener holder (not in the first commit, not served):
// hands each value to its listener on the client's looper. Two holders are equal when their listeners are.
package com.heytap.wearable.oms.core

import android.os.Handler
import android.os.Looper

class LooperListener(looper: Looper, private val listener: ValueListener) {
    private val handler = Handler(looper)

    fun post(value: Any?) {
        handler.post { listener.onValue(value) }
    }

    override fun equals(other: Any?): Boolean = other is LooperListener && other.listener == listener

    override fun hashCode(): Int = listener.hashCode()
}
