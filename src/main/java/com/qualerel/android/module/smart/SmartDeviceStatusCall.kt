/*
 * Exposes the smart-device status to the URL router as the smartDevice/status call, answering with
 * the Int from status() on the invoker's context, while the storage interface is delegated to
 * SmartDeviceStorageImpl.
 */
package com.qualerel.android.module.smart

import com.qualerel.android.module.smart.storage.ISmartDeviceStorage
import com.qualerel.android.module.smart.storage.SmartDeviceStorageImpl
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.core.action.ICall
import com.qualerel.urlroute.core.action.call.Call
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

@Router(
    project = "smartDevice",
    module = "status"
)
class SmartDeviceStatusCall : ICall<Int>, ISmartDeviceStorage by SmartDeviceStorageImpl {
    override fun actCall(invoker: Invoker, bridgeData: BridgeData, call: Call<Int>) {
        // With no context, the call is never notified.
        invoker.context?.let {
            call.notifySuccess(it.status())
        }
    }
}
