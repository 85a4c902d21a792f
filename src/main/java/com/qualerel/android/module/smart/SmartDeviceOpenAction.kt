/*
 * Handles the routed smartDevice open request by checking the device manager permission, asking
 * the user for it if the check fails, and reporting the outcome to the caller. When granted it
 * calls open() and answers true; when refused it answers false; each path then shows a one-button
 * dialog on the main thread.
 */
package com.qualerel.android.module.smart

import android.content.Context
import com.huawei.wearengine.auth.Permission
import com.qualerel.android.module.smart.storage.ISmartDeviceStorage
import com.qualerel.android.module.smart.storage.SmartDeviceStorageImpl
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.core.action.ICall
import com.qualerel.urlroute.core.action.call.Call
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.widget.dialog.CommonDialogFactory

@Router(module = "open", project = "smartDevice")
class SmartDeviceOpenAction :
    ICall<Boolean>,
    ISmartDeviceStorage by SmartDeviceStorageImpl,
    SmartDeviceInterface by SmartDevicePushManager,
    UIReporter by UIReporterImpl {

    override fun actCall(invoker: Invoker, bridgeData: BridgeData, call: Call<Boolean>) {
        // With no context nothing below runs, and the call gets no result.
        invoker.context?.run {
            fun openSuccess() {
                // Switching to the main thread lets the dialog be shown, since Android UI work
                // must run there.
                runOnMainThread {
                    open()
                    call.notifySuccess(true)
                    CommonDialogFactory.createSingleButtonDialogWithListener(this, "设置成功", "知道了") {

                    }.show()
                }
            }

            fun openFailure() {
                runOnMainThread {
                    call.notifySuccess(false)
                    CommonDialogFactory.createSingleButtonDialogWithListener(this, "未获取到设备管理权限", "知道了") {

                    }.show()
                }
            }

            checkPermission(Permission.DEVICE_MANAGER) {
                setOnSuccess { openSuccess() }
                // Not granted yet: ask the user for the permission
                setOnFailure {
                    // Both grant paths share openSuccess, so open() runs only once the permission
                    // is held.
                    requestPermission(Permission.DEVICE_MANAGER) {
                        setOnSuccess { openSuccess() }
                        setOnFailure { openFailure() }
                    }
                }
            }
        }
    }

}
