// Stand-in for the OPPO/HeyTap wearable SDK's sport event hub (not in the first commit, not served).
// Steps and heart rate come from a watch's own sensors, and no watch is here: the hub keeps the
// listeners that the sport client registers and never has an event for them.
package com.heytap.wearable.oms.core

import android.content.Context
import android.os.Looper
import com.heytap.wearable.oms.SportClient
import java.util.concurrent.CopyOnWriteArrayList

object SportEventHub {
    private val dailyListeners = CopyOnWriteArrayList<SportClient.OnDailyActivityChangedListener>()
    private val heartRateListeners = CopyOnWriteArrayList<SportClient.OnHeartRateChangedListener2>()

    fun initialize(context: Context) {
    }

    fun addDailyActivityListener(looper: Looper, listener: SportClient.OnDailyActivityChangedListener) {
        dailyListeners.addIfAbsent(listener)
    }

    fun addHeartRateListener(looper: Looper, listener: SportClient.OnHeartRateChangedListener2, interval: Int) {
        heartRateListeners.addIfAbsent(listener)
    }

    fun removeDailyActivityListener(listener: SportClient.OnDailyActivityChangedListener) {
        dailyListeners.remove(listener)
    }

    fun removeHeartRateListener(listener: SportClient.OnHeartRateChangedListener2) {
        heartRateListeners.remove(listener)
    }

    fun flushDailyActivityData() {
    }
}
