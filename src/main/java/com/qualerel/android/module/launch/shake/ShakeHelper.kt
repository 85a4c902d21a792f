/*
 * Detects a phone shake from accelerometer readings and reports it on the main thread, tied to a
 * Lifecycle. The sensor callback in SensorEventAdapter drops weak or too frequent readings and
 * queues the rest. A worker thread running the same adapter takes them from the queue, counts
 * direction changes per axis under takeLock, and declares a shake when two axes have each swung
 * more than once both ways. After a shake, readings are ignored for 2 s, counters are cleared, and
 * the listener call plus a 300 ms vibration are posted to the main Handler. ShakeHelper starts all
 * this on resume, unregisters on stop and interrupts the worker on destroy.
 */
package com.qualerel.android.module.launch.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import androidx.annotation.Keep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.qualerel.android.component.application.TongChengApplication
import com.qualerel.utils.LogCat
import java.util.Arrays
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.abs

class ShakeHelper(lifecycle: Lifecycle, shakeListener: OnShakeListener) {

    interface OnShakeListener {
        fun onShake()
    }

    @Keep
    data class SensorBundle(val xAcc: Float, val yAcc: Float, val zAcc: Float)

    /**
     * Acts both as the sensor listener (producer) and as the worker thread's Runnable (consumer),
     * sharing sensorBundles and the counters between the two threads.
     */
    class SensorEventAdapter(private val listener: OnShakeListener, private val handler: Handler) : SensorEventListener, Runnable {
        companion object {
            private const val ACCELEROMETER_TYPE = Sensor.TYPE_ACCELEROMETER
            private const val SHAKE_THRESHOLD = 2.0f
            private const val SHAKE_INTERVAL_MS = 200
            private const val TAG = "ShakeHelper"
        }

        /**
         * Written by the worker and by the main Handler, read in the sensor callback, hence
         * volatile.
         */
        @Volatile
        private var ready = true

        private val takeLock: Lock by lazy { ReentrantLock() }
        private val sensorBundles by lazy { LinkedBlockingQueue<SensorBundle>() }
        /**
         * Last counted direction per axis (1, -1, or 0 since reset); a swing is counted only when
         * the direction flips, so repeated readings the same way count once.
         */
        private var lastSigns = intArrayOf(0, 0, 0)
        /**
         * Per axis, index 0 counts positive swings and index 1 negative swings.
         */
        private var signCounts = arrayOf(
                intArrayOf(0, 0), intArrayOf(0, 0), intArrayOf(0, 0)
        )
        private var shakeCount = 0
        private var lastSensorTimestamp = 0L
        /**
         * Wall-clock time of the last queued reading, used to drop a stale gesture.
         */
        private var lastShakeTimeMillis = 0L

        fun reset() {
            var locked = false
            try {
                // Waits at most 100 ms for the worker's lock before clearing the queue and all
                // counters.
                locked = takeLock.tryLock(100L, TimeUnit.MILLISECONDS)
                shakeCount = 0
                sensorBundles.clear()
                Arrays.fill(lastSigns, 0)
                signCounts.forEach {
                    Arrays.fill(it, 0)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } finally {
                if (locked) takeLock.unlock()
            }
        }

        override fun onSensorChanged(sensorEvent: SensorEvent) {
            if (sensorEvent.sensor.type != ACCELEROMETER_TYPE) return
            if (!ready) return
            val (x, y, z) = sensorEvent.values

            //忽略掉小幅度的运动
            if (abs(x) < 13 && abs(y) < 13 && abs(z) < 13) {
                return
            }

            // Reaching here means at least one axis reads 13 or more in magnitude.
            val timestamp = sensorEvent.timestamp
            val currentTimeMillis = System.currentTimeMillis()
            LogCat.debug(TAG, "x= $x,y = $y,z=$z")
            // Uses the event's nanosecond timestamps; a reading within 200 ms of the last queued
            // one is dropped, and the first reading always passes because lastSensorTimestamp
            // starts at 0.
            if ((timestamp - lastSensorTimestamp) <= TimeUnit.MILLISECONDS.toNanos(SHAKE_INTERVAL_MS.toLong())) {
                return
            }
            LogCat.debug(TAG, "Time : x= $x,y = $y,z=$z")
            // A gap of 2 s or more since the last queued reading starts the gesture over, so
            // swings must follow each other closely.
            if (currentTimeMillis - lastShakeTimeMillis >= 2000L) {
                reset()
            }
            LogCat.debug(TAG, "Final : x= $x,y = $y,z=$z")
            sensorBundles.add(SensorBundle(x, y, z))
            lastSensorTimestamp = timestamp
            lastShakeTimeMillis = currentTimeMillis
        }

        override fun run() {
            try {
                while (true) {
                    // Blocks until a reading is queued; interrupting the thread throws
                    // InterruptedException and ends the loop.
                    val sensorBundle = sensorBundles.take() ?: return
                    takeLock.lock()
                    try {
                        when {
                            // Example: readings (15,15,0), (-15,-15,0), (15,15,0), (-15,-15,0)
                            // leave signCounts[0] and signCounts[1] at [2,2] after the fourth,
                            // giving shakeCount 2; z stays at 0 and counts nothing.
                            sensorBundle.xAcc > SHAKE_THRESHOLD && lastSigns[0] < 1 -> {
                                lastSigns[0] = 1
                                ++signCounts[0][0]
                            }
                            sensorBundle.xAcc < -SHAKE_THRESHOLD -> {
                                if (lastSigns[0] > -1) {
                                    lastSigns[0] = -1
                                    ++signCounts[0][1]
                                }
                            }
                        }
                        when {
                            sensorBundle.yAcc > SHAKE_THRESHOLD && lastSigns[1] < 1 -> {
                                lastSigns[1] = 1
                                ++signCounts[1][0]
                            }
                            sensorBundle.yAcc < -SHAKE_THRESHOLD -> {
                                if (lastSigns[1] > -1) {
                                    lastSigns[1] = -1
                                    ++signCounts[1][1]
                                }
                            }
                        }

                        when {
                            sensorBundle.zAcc > SHAKE_THRESHOLD && lastSigns[2] < 1 -> {
                                lastSigns[2] = 1
                                ++signCounts[2][0]
                            }
                            sensorBundle.zAcc < -SHAKE_THRESHOLD -> {
                                if (lastSigns[2] > -1) {
                                    lastSigns[2] = -1
                                    ++signCounts[2][1]
                                }
                            }
                        }
                        // An axis that swung more than once in both directions counts once; two counts make a shake
                        shakeCount = 0
                        for (item in signCounts) {
                            // shakeCount is cleared before each reading is counted, so each
                            // qualifying axis adds one and two axes are needed for a shake.
                            if (item[0] > 1 && item[1] > 1) {
                                ++shakeCount
                            }
                            if (shakeCount == 2) {
                                break
                            }
                        }
                    } finally {
                        takeLock.unlock()
                    }
                    // Checked after releasing the lock so that reset below can take it.
                    if (shakeCount == 2) {
                        ready = false
                        // Until this runs, onSensorChanged discards every reading, giving a 2 s
                        // cooldown between shakes.
                        handler.postDelayed({ ready = true }, 2000L)
                        reset()
                        // Listener and vibration run on the main looper, not on the worker thread.
                        handler.post {
                            listener.onShake()
                            (TongChengApplication.getApplication()
                                    .getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(300L)
                        }
                    }
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

        }
    }

    /**
     * Null when the service is unavailable or after release, making start return false and stop
     * skip unregistering.
     */
    private var sensorManager: SensorManager?

    private val mainHandler: Handler

    private val sensorAdapter: SensorEventAdapter

    private var thread: Thread

    init {
        sensorManager = TongChengApplication.getApplication()
                .getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        mainHandler = Handler(Looper.getMainLooper())
        sensorAdapter = SensorEventAdapter(shakeListener, mainHandler)
        thread = Thread(sensorAdapter)
        // Binds start, stop and release to the owner's resume, stop and destroy events.
        lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        start()
                    }

                    override fun onStop(owner: LifecycleOwner) {
                        stop()
                    }

                    override fun onDestroy(owner: LifecycleOwner) {
                        release()
                    }
                }
        )
    }

    private fun release() {
        sensorManager = null
        // Ends the worker's blocking take; removing callbacks also drops a pending cooldown reset
        // and any queued onShake.
        thread.interrupt()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Clears any partial gesture so a later resume starts counting from zero.
     */
    private fun stop() {
        sensorAdapter.reset()
        sensorManager?.unregisterListener(sensorAdapter)
    }

    /**
     * Called on every resume; the isAlive check starts the worker only when it is not running,
     * with counters cleared first.
     */
    fun start(): Boolean {
        if (!thread.isAlive) {
            thread.interrupt()
            sensorAdapter.reset()
            thread.start()
        }

        //启用加速传感器
        return sensorManager?.let {
            // Returns whether registration succeeded; readings arrive at the game-rate delay.
            it.registerListener(sensorAdapter, it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME)
        } ?: false
    }
}
