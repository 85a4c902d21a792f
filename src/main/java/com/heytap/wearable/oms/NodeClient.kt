/*
 * Declares a client that reports the connected peer nodes through a PendingResult and notifies
 * listeners when a peer connects or disconnects. Kotlin callers can pass one function taking the
 * Node and a Boolean. OnNodeChangedListenerProxy maps both callbacks onto that function and is
 * passed to the abstract register and unregister methods.
 */
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Result

abstract class NodeClient {
    interface OnNodeChangedListener {
        /**
         * @函数名: onPeerConnected
         * @描述: 对端连接
         * @参数: Node节点信息
         * @返回值: 此处省略
         */
        fun onPeerConnected(node: Node)

        /**
         * @函数名: onPeerDisconnected
         * @描述: 对端断开
         * @参数: Node节点信息
         * @返回值: 此处省略
         */
        fun onPeerDisconnected(node: Node)
    }

    interface NodeResult : Result {
        /**
         * to get Node
         */
        fun getNode(): Node
    }

    /**
     * A connection is reported as true and a disconnection as false, so one function covers both
     * events.
     */
    data class OnNodeChangedListenerProxy(
        private val block: (Node, Boolean) -> Unit
    ) : OnNodeChangedListener {

        override fun onPeerConnected(node: Node) {
            block.invoke(node, true)
        }

        override fun onPeerDisconnected(node: Node) {
            block.invoke(node, false)
        }
    }

    abstract fun registerListener(listener: OnNodeChangedListener)
    abstract fun unregisterListener(listener: OnNodeChangedListener)
    abstract fun getConnectedNodes(): PendingResult<NodeResult>

    @JvmName("-addListener")
    fun addListener3(block: (Node, Boolean) -> Unit) {
        val listener = OnNodeChangedListenerProxy(block)
        registerListener(listener)
    }

    @JvmName("-removeListener")
    fun removeListener3(block: (Node, Boolean) -> Unit) {
        // Equality of this new proxy rests on the wrapped function, so removal needs the same
        // function object that was added.
        val listener = OnNodeChangedListenerProxy(block)
        unregisterListener(listener)
    }
}
