// Stand-in for the OPPO/HeyTap wearable SDK's listener manager (not in the first commit, not served).
// A sticky value (node state, a setting) is kept: it reaches listeners only when it changes
// (isSameValue), and a listener added later gets the current one. A value that is not sticky
// (a message) goes to the listeners there are; dispatch tells whether there were any.
package com.heytap.wearable.oms.core

import java.util.concurrent.CopyOnWriteArrayList

open class ListenerManager<T> {
    private val listeners = CopyOnWriteArrayList<LooperListener>()
    private var value: T? = null

    open fun isSameValue(old: T?, new: T?): Boolean = old == new

    open fun resolveValue(old: T?, new: T?): T? = new

    fun addListener(listener: LooperListener) {
        if (listeners.addIfAbsent(listener)) {
            synchronized(this) { value }?.let { listener.post(it) }
        }
    }

    fun removeListener(listener: LooperListener) {
        listeners.remove(listener)
    }

    fun update(value: T?, sticky: Boolean) {
        dispatch(value, sticky)
    }

    fun dispatch(value: T?, sticky: Boolean): Boolean {
        var out = value
        if (sticky) {
            synchronized(this) {
                if (isSameValue(this.value, value)) return false
                out = resolveValue(this.value, value)
                this.value = out
            }
        }
        listeners.forEach { it.post(out) }
        return listeners.isNotEmpty()
    }
}
