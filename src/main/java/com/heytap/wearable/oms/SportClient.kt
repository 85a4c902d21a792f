/*
 * Declares a client for health data. Heart-rate and daily-activity events are pushed to listeners.
 * Heart-rate data is fetched as a PendingResult, as are daily health and sleep data over a start
 * and end time. The concrete helpers wrap a Kotlin function in the matching data-class proxy and
 * pass it to the abstract register or unregister method. The heart-rate helper also forwards the
 * interval unchanged.
 */
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.PendingResult

abstract class SportClient {

    interface OnDailyActivityChangedListener {
        fun onDailyActivityChanged(event: SportDailyActivityEvent)
    }

    data class OnDailyActivityChangedListenerProxy(
        private val block: (SportDailyActivityEvent) -> Unit
    ) : OnDailyActivityChangedListener {
        override fun onDailyActivityChanged(event: SportDailyActivityEvent) {
            block.invoke(event)
        }
    }

    interface OnHeartRateChangedListener2 {
        fun onHeartRateEventChanged(event: SportHearRateEvent)
    }

    data class OnHeartRateChangedListener2Proxy(
        private val block: (SportHearRateEvent) -> Unit
    ) : OnHeartRateChangedListener2 {
        override fun onHeartRateEventChanged(event: SportHearRateEvent) {
            block.invoke(event)
        }
    }

    /**
     * The interval goes to the implementation as given; this type puts no check or unit on it.
     */
    abstract fun registerHeartRateListener(listener: OnHeartRateChangedListener2, interval: Int)
    
    abstract fun registerDailyActivityListener(listener: OnDailyActivityChangedListener)
    
    abstract fun unregisterHeartRateListener(listener: OnHeartRateChangedListener2)

    abstract fun unregisterDailyActivityListener(listener: OnDailyActivityChangedListener)

    abstract fun flush()

    abstract fun getHeartRateData(): PendingResult<HeartRateData>

    abstract fun getDailyHealthData(startTime: Int, endTime: Int): PendingResult<DailyHealthDataList>

    abstract fun getSportSleepData(startTime: Int, endTime: Int): PendingResult<SportSleepData>
    
    @JvmName("-addDailyActivityListener")
    fun addDailyActivityListener2(block: (SportDailyActivityEvent) -> Unit) {
        registerDailyActivityListener(OnDailyActivityChangedListenerProxy(block))
    }

    @JvmName("-removeDailyActivityListener")
    fun removeDailyActivityListener2(block: (SportDailyActivityEvent) -> Unit) {
        // Removal makes a new proxy, which equals the registered one only when the same function
        // object is passed, so keep the reference used when adding.
        unregisterDailyActivityListener(OnDailyActivityChangedListenerProxy(block))
    }

    @JvmName("-addHeartRateListener")
    fun addHeartRateListener2(block: (SportHearRateEvent) -> Unit, interval: Int) {
        registerHeartRateListener(OnHeartRateChangedListener2Proxy(block), interval)
    }

    @JvmName("-removeHeartRateListener")
    fun removeHeartRateListener2(block: (SportHearRateEvent) -> Unit) {
        unregisterHeartRateListener(OnHeartRateChangedListener2Proxy(block))
    }
}
