/*
 * Routed action that asks the user to confirm stopping sync with the watch, explaining that the
 * watch will then no longer receive trip-related reminders, and reports the answer to the call as
 * a Boolean. Confirming calls close on the context, reports true and shows a "setting succeeded"
 * notice; the other choice reports false.
 */
package com.qualerel.android.module.smart

import android.content.Context
import com.qualerel.android.module.smart.storage.ISmartDeviceStorage
import com.qualerel.android.module.smart.storage.SmartDeviceStorageImpl
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.core.action.ICall
import com.qualerel.urlroute.core.action.call.Call
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData
import com.qualerel.widget.dialog.CommonDialogFactory

@Router(module = "close", project = "smartDevice")
class SmartDeviceCloseAction : ICall<Boolean>,
    ISmartDeviceStorage by SmartDeviceStorageImpl,
    UIReporter by UIReporterImpl {

    override fun actCall(invoker: Invoker, bridgeData: BridgeData, call: Call<Boolean>) {
        // With no context no dialog is shown and the call is never notified.
        invoker.context?.let { context ->
            CommonDialogFactory.createDialogWithListeners(
                context,
                "取消同步后，您的手表将无法收到行程相关的提醒",
                "返回",
                "确认取消",
                {
                    // First listener: reports false and leaves sync untouched.
                    closeFailure(this, context, call)
                },
                {
                    closeSuccess(this, context, call)
                }
            ).show()
        }
    }

    companion object {
        private fun closeFailure(
            action: SmartDeviceCloseAction,
            context: Context,
            call: Call<Boolean>
        ) {
            // Brings the action's members into scope, since companion functions have no instance
            // receiver of their own.
            with(action) {
                context.runOnMainThread {
                    call.notifySuccess(false)
                }
            }
        }

        private fun closeSuccess(
            action: SmartDeviceCloseAction,
            context: Context,
            call: Call<Boolean>
        ) {
            with(action) {
                context.runOnMainThread {
                    // close runs before notifySuccess(true), so the caller is told of success only
                    // afterwards.
                    context.close()
                    call.notifySuccess(true)
                    // The listener is empty because this dialog only informs the user.
                    CommonDialogFactory.createSingleButtonDialogWithListener(
                        context,
                        "设置成功",
                        "知道了"
                    ) {
                    }.show()
                }
            }
        }
    }
}
