/*
 * Declares a client that sends an optional byte payload to a path on a node, returning a
 * PendingResult that carries a request id, and that delivers incoming MessageEvents to registered
 * listeners. The Kotlin helpers wrap a function in a data-class proxy and hand it to the abstract
 * register and unregister methods.
 */
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Result

abstract class MessageClient {
    interface OnMessageReceivedListener {
        fun onMessageReceived(messageEvent: MessageEvent)
    }

    interface SendMessageResult : Result {
        /**
         * to get request id.
         */
        fun getRequestId(): Int
    }

    data class OnMessageReceivedListenerProxy(
        private val block: (MessageEvent) -> Unit
    ) : OnMessageReceivedListener {

        override fun onMessageReceived(messageEvent: MessageEvent) {
            block.invoke(messageEvent)
        }
    }

    abstract fun registerListener(listener: OnMessageReceivedListener)

    abstract fun unregisterListener(listener: OnMessageReceivedListener)

    abstract fun sendMessage2(nodeId: String, path: String, data: ByteArray?): PendingResult<SendMessageResult>
    
    @JvmName("-addListener")
    fun addListener2(block: (MessageEvent) -> Unit) {
        val listener = OnMessageReceivedListenerProxy(block)
        registerListener(listener)
    }

    @JvmName("-removeListener")
    fun removeListener2(block: (MessageEvent) -> Unit) {
        // The new proxy equals the added one only when the same function object is passed, so keep
        // the reference used with addListener2.
        val listener = OnMessageReceivedListenerProxy(block)
        unregisterListener(listener)
    }

}
