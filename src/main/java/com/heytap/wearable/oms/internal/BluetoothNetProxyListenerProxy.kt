/*
 * Adapts a CapabilityClient.OnBluetoothNetProxyChangedListener to ValueListener and forwards only
 * Boolean values. Equality and hash depend on the wrapped listener alone, so two proxies around
 * one listener are equal.
 */
package com.heytap.wearable.oms.internal

import com.heytap.wearable.oms.CapabilityClient
import com.heytap.wearable.oms.core.ValueListener

class BluetoothNetProxyListenerProxy(
    private val listener: CapabilityClient.OnBluetoothNetProxyChangedListener
) : ValueListener {
    override fun onValue(obj: Any?) {
        // A non-Boolean value, null included, is dropped without calling the listener.
        val value = obj as? Boolean ?: return
        listener.onChanged(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BluetoothNetProxyListenerProxy) return false

        if (listener != other.listener) return false

        return true
    }

    override fun hashCode(): Int {
        return listener.hashCode()
    }

    override fun toString(): String {
        return "OnMessageReceivedListenerProxy(listener=$listener)"
    }
}
