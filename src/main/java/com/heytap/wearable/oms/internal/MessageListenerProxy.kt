/*
 * Adapts a MessageClient.OnMessageReceivedListener to ValueListener and passes on only
 * MessageEventParcelable values, dropping anything else, null included. Equality and hash follow
 * the wrapped listener alone, which lets unregisterListener match a freshly built proxy.
 */
package com.heytap.wearable.oms.internal

import com.heytap.wearable.oms.MessageClient
import com.heytap.wearable.oms.core.ValueListener

class MessageListenerProxy(
    private val listener: MessageClient.OnMessageReceivedListener
) : ValueListener {
    override fun onValue(obj: Any?) {
        val result = obj as? MessageEventParcelable ?: return
        listener.onMessageReceived(result)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageListenerProxy) return false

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
