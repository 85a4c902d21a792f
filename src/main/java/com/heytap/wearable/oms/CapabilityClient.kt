/*
 * Declares the operations a capability client offers for a peer node, each returning a
 * PendingResult, plus listeners for changes in the Bluetooth network proxy state. Subclasses
 * supply every abstract method. The two concrete helpers only wrap a Kotlin function in
 * OnBluetoothNetProxyChangedListenerProxy and pass it to register or unregister, so all listener
 * bookkeeping stays in the subclass.
 */
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Result
import com.heytap.wearable.oms.common.Status

abstract class CapabilityClient {

    interface OnBluetoothNetProxyChangedListener {
        fun onChanged(enable: Boolean)
    }

    interface BluetoothNetProxyResult : Result {
        fun enable(): Boolean
    }

    abstract fun getLinkage(): PendingResult<CapabilityLinkage>

    abstract fun getOmsVersion(nodeId: String): PendingResult<CapabilityOmsVersion>

    abstract fun getPackageInfo(nodeId: String): PendingResult<CapabilityPackageInfo>

    abstract fun getBluetoothNetProxy(): PendingResult<BluetoothNetProxyResult>

    abstract fun registerBluetoothNetProxyChangedListener(listener: OnBluetoothNetProxyChangedListener)

    abstract fun unregisterBluetoothNetProxyChangedListener(listener: OnBluetoothNetProxyChangedListener)

    abstract fun sendAction(nodeId: String, action: String, data: ByteArray?): PendingResult<Status>

    abstract fun launchApp(nodeId: String): PendingResult<Status>

    abstract fun openUrl(nodeId: String, url: String): PendingResult<Status>

    abstract fun disconnectNode(nodeId: String): PendingResult<Status>

    /**
     * As a data class, two proxies are equal, with equal hash codes, exactly when they wrap equal
     * function objects.
     */
    data class OnBluetoothNetProxyChangedListenerProxy(
        private val block: (Boolean) -> Unit
    ) : OnBluetoothNetProxyChangedListener {

        override fun onChanged(enable: Boolean) {
            block.invoke(enable)
        }
    }

    // Kotlin-only entry point; the JVM name hides it from Java callers
    @JvmName("-addBluetoothNetProxyChangedListener")
    fun addBluetoothNetProxyChangedListener2(block: (Boolean) -> Unit) {
        val listener = OnBluetoothNetProxyChangedListenerProxy(block)
        registerBluetoothNetProxyChangedListener(listener)
    }

    @JvmName("-removeBluetoothNetProxyChangedListener")
    fun removeBluetoothNetProxyChangedListener2(block: (Boolean) -> Unit) {
        // Removal builds a fresh proxy, so it can only match the registered one by equality: pass
        // the same function object that was given to add.
        val listener = OnBluetoothNetProxyChangedListenerProxy(block)
        unregisterBluetoothNetProxyChangedListener(listener)
    }
}
