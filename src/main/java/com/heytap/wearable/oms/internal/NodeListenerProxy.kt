/*
 * Adapts a NodeClient.OnNodeChangedListener to ValueListener by turning each NodeParcelable into a
 * connect or a disconnect callback, and ignores any other value. Equality and hash use only the
 * wrapped listener.
 */
package com.heytap.wearable.oms.internal

import com.heytap.wearable.oms.NodeClient
import com.heytap.wearable.oms.core.ValueListener

class NodeListenerProxy(
    private val listener: NodeClient.OnNodeChangedListener
) : ValueListener {
    override fun onValue(obj: Any?) {
        val result = obj as? NodeParcelable ?: return
        // Any non-success status is reported as a disconnect, including the code 6 that
        // NodeListenerManager sets for a node without an id.
        if (result.status.isSuccess) {
            listener.onPeerConnected(result)
        } else {
            listener.onPeerDisconnected(result)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeListenerProxy) return false

        if (listener != other.listener) return false

        return true
    }

    override fun hashCode(): Int {
        return listener.hashCode()
    }

    override fun toString(): String {
        return "OnNodeChangedListenerProxy(listener=$listener)"
    }
}
