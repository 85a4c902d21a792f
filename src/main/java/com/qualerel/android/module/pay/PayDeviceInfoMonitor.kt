/*
 * Records the battery level and accelerometer readings into the DataHolder singleton while a
 * FragmentActivity is alive. start builds a monitor for the activity. The init block gets the
 * SensorManager from the application and adds a lifecycle observer. On create, the observer
 * registers a battery receiver on the activity and an accelerometer listener. On destroy, it
 * unregisters both and drops the manager. The receiver writes the level into number, and the
 * listener writes its first reading into firstText and every later one into secondText. Each
 * callback first calls PatchProxy.proxy under its own number and skips its body when the result is
 * supported.
 */
package com.qualerel.android.module.pay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.component.application.TongChengApplication
import com.qualerel.android.module.pay.utils.DataHolder
import com.qualerel.utils.LogCat

/**
 * Stays reachable through the lifecycle observer that init adds, because start does not keep the
 * new instance.
 */
class PayDeviceInfoMonitor private constructor(private val activity: FragmentActivity) {
    private var sensorManager: SensorManager?
    // The first accelerometer sample is stored apart from the later ones
    private var firstSample = true

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering in onCreate delivers the
     * current level at once, and again on each change.
     */
    private val batteryReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onReceive(context: Context?, intent: Intent?) {
                val patchRedirect = changeQuickRedirect
                if (PatchProxy.proxy(
                        arrayOf(context, intent),
                        this,
                        patchRedirect,
                        false,
                        24670,
                        arrayOf(Context::class.java, Intent::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // A null intent or a missing extra stores -1. The raw level is stored as it comes,
                // without dividing by any scale.
                DataHolder.getInstance().number = intent?.getIntExtra("level", -1) ?: -1
                LogCat.debug(
                    this@PayDeviceInfoMonitor.javaClass.simpleName,
                    DataHolder.getInstance().number.toString()
                )
            }
        }
    private val sensorListener: SensorEventListener =
        object : SensorEventListener {
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onSensorChanged(sensorEvent: SensorEvent) {
                val patchRedirect = changeQuickRedirect
                if (PatchProxy.proxy(
                        arrayOf(sensorEvent),
                        this,
                        patchRedirect,
                        false,
                        24671,
                        arrayOf(SensorEvent::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                val type = sensorEvent.sensor.type
                val values = sensorEvent.values
                // Only accelerometer events are kept. Each becomes x, y and z joined by commas, so
                // values 0.1, 9.8 and 0.2 give "0.1,9.8,0.2".
                if (type == Sensor.TYPE_ACCELEROMETER) {
                    val sb = StringBuilder()
                    sb.append(values[0])
                    sb.append(",")
                    sb.append(values[1])
                    sb.append(",")
                    sb.append(values[2])
                    if (firstSample) {
                        DataHolder.getInstance().firstText = sb.toString()
                        firstSample = false
                        LogCat.debug(
                            this@PayDeviceInfoMonitor.javaClass.simpleName,
                            DataHolder.getInstance().firstText
                        )
                    } else {
                        DataHolder.getInstance().secondText = sb.toString()
                        LogCat.debug(
                            this@PayDeviceInfoMonitor.javaClass.simpleName,
                            DataHolder.getInstance().secondText
                        )
                    }
                }
            }

            // Accuracy changes are ignored beyond the PatchProxy check.
            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
                val patchRedirect = changeQuickRedirect
                if (PatchProxy.proxy(
                        arrayOf(sensor, Integer.valueOf(accuracy)),
                        this,
                        patchRedirect,
                        false,
                        24672,
                        arrayOf(Sensor::class.java, Integer.TYPE),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
            }
        }

    // After the receiver and listener, so that addObserver on an already created activity, which
    // runs onCreate at once, finds them set.
    init {
        // Taken from the application, not the activity. If the cast fails, sensorManager stays
        // null and only the battery part runs.
        val systemService =
            TongChengApplication.getApplication()
                .getSystemService(Context.SENSOR_SERVICE)
        sensorManager = systemService as? SensorManager
        activity.lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                var changeQuickRedirect: ChangeQuickRedirect? = null
                override fun onCreate(owner: LifecycleOwner) {
                    val patchRedirect = changeQuickRedirect
                    if (PatchProxy.proxy(
                            arrayOf(owner),
                            this,
                            patchRedirect,
                            false,
                            24667,
                            arrayOf(LifecycleOwner::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    super.onCreate(owner)
                    // onCreate is delivered once per observer, so the receiver is registered once
                    // and undone in onDestroy.
                    activity.registerReceiver(
                        batteryReceiver,
                        IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                    )
                    // A null manager skips the sensor. SENSOR_DELAY_NORMAL sets the sampling pace
                    // requested from the system.
                    sensorManager?.let {
                        it.registerListener(
                            sensorListener,
                            it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_NORMAL
                        )
                    }
                }

                // The start, resume, pause and stop callbacks only run the defaults; all the work
                // happens on create and destroy.
                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    val patchRedirect = changeQuickRedirect
                    if (PatchProxy.proxy(
                            arrayOf(owner),
                            this,
                            patchRedirect,
                            false,
                            24668,
                            arrayOf(LifecycleOwner::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    super.onDestroy(owner)
                    // Undoes both registrations made in onCreate, using the same receiver and
                    // listener objects.
                    activity.unregisterReceiver(batteryReceiver)
                    sensorManager?.unregisterListener(sensorListener)
                    sensorManager = null
                }
            }
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Each call builds a new monitor with its own receiver, listener and first-sample flag.
         * Calling it twice on one activity registers everything twice, and firstText is set again
         * from the second monitor's first sample.
         */
        @JvmStatic fun start(activity: FragmentActivity) {
            val patchRedirect = changeQuickRedirect
            if (PatchProxy.proxy(
                    arrayOf(activity),
                    this,
                    patchRedirect,
                    false,
                    24669,
                    arrayOf(FragmentActivity::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            PayDeviceInfoMonitor(activity)
        }
    }
}
