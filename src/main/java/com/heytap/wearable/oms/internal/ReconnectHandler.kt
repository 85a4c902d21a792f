/*
 * Handles messages on the given looper. A what of 0 starts a reconnect through the manager on the
 * task executor, and any other value is read as the id of a pending request.
 */
package com.heytap.wearable.oms.internal

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteException
import com.heytap.wearable.oms.common.Status
import com.heytap.wearable.oms.core.Logger
import com.heytap.wearable.oms.core.TaskExecutor

/**
 * 重连handler
 */
internal class ReconnectHandler(
    private val manager: WearableApiManager,
    looper: Looper,
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        if (msg.what == 0) {
            Logger.log("WearableApiManager", "start reconnect")
            TaskExecutor.execute { manager.connect2() }
            return
        }
        // Fails that request with status 3015 if it is still pending, then registers the listener
        // again on the current service; a remote failure here is only printed.
        manager.pendingRequests.remove(msg.what)?.dispatch(Status(3015))
        manager.service?.let {
            try {
                it.addListener(manager.context.packageName, manager.serviceListener)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

}
