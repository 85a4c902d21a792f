/*
 * Runs when the wearable service binds or unbinds. Under the manager's lock it stores the service
 * interface and registers the listener. It then either wakes threads waiting on the condition
 * while a connect is in progress, or schedules a reconnect when the node is offline, and reports
 * the node state after releasing the lock.
 */
package com.heytap.wearable.oms.internal

import android.os.IBinder
import com.heytap.wearable.oms.aidl.IWearableService
import kotlin.concurrent.withLock

internal class ServiceConnectAction(
    private val owner: WearableApiManager.WearableServiceConnection,
    private val binder: IBinder?
) : () -> Unit {
    override fun invoke() {
        val manager = owner.manager
        val nodeOffline: Boolean
        manager.lock.withLock {
            // A null binder or any exception while registering counts as offline and clears the
            // service.
            nodeOffline = binder?.let {
                try {
                    manager.service = IWearableService.Stub.asInterface(it)
                    manager.service!!.addListener(manager.context.packageName, manager.serviceListener)
                    false
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    manager.service = null
                    true
                }
            } ?: run {
                manager.service = null
                true
            }
            if (manager.connecting) {
                manager.condition.signalAll()
            } else if (nodeOffline) {
                manager.scheduleReconnect()
            }
        }
        manager.deliverNode(!nodeOffline, null)
    }
}
