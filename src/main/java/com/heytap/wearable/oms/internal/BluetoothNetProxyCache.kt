/*
 * Mirrors the global setting "bluetooth_net_proxy_on" as a Boolean for the listeners of the
 * inherited ListenerManager. Creating the object registers a content observer and reads the
 * setting once. Each later change schedules another read on TaskExecutor, and the result goes to
 * update.
 */
package com.heytap.wearable.oms.internal

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.heytap.wearable.oms.core.ListenerManager
import com.heytap.wearable.oms.core.TaskExecutor

object BluetoothNetProxyCache : ListenerManager<Boolean>() {

    private fun refresh() {
        TaskExecutor.execute(Refresher(this))
    }

    init {
        val uri = Settings.Global.getUriFor("bluetooth_net_proxy_on")
        ContextProxy.get().contentResolver.registerContentObserver(uri, false,
            object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    refresh()
                }
            })

        refresh()
    }

    private class Refresher(private val cache: BluetoothNetProxyCache) : () -> Unit {
        override fun invoke() {
            // Any stored value other than 1 reads as false, including the default 0 when the
            // setting is absent.
            val proxy = Settings.Global.getInt(ContextProxy.get().contentResolver,
                "bluetooth_net_proxy_on", 0) == 1
            cache.update(proxy, true)
        }
    }
}
