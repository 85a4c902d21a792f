/*
 * Sends a single device-info analytics event when the app starts. The first call to
 * trackStartDeviceInfo sets a flag and launches a coroutine on a lazily built scope that runs on
 * Dispatchers.Default with its own Job. The coroutine waits for the tracker, then sends the oaid,
 * start count (defaulting to 1), OS release and model as JSON. The scope is cancelled afterwards,
 * whether the send succeeded or threw.
 */
package com.qualerel.android.module.launch.privacy

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.qualerel.kotlinextensions.intOrDefault
import com.qualerel.kotlinextensions.orEmptyString
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.track.Track
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object StartDeviceInfoTrack {

    private const val actionName = "send_device_info"
    private const val eventName = "app_start_device_info"
    private val scope: DeviceInfoTrackCoroutineScope by lazy {
        DeviceInfoTrackCoroutineScope()
    }

    /**
     * @param starttimes 启动次数
     * @param osversion 系统版本
     * @param devicename 设备型号
     */
    @Keep
    data class StartDeviceInfoEntity(
        private val oaid: String? = "",
        private val starttimes: String? = "",
        private val osversion: String? = "",
        private val devicename: String? = ""
    )

    class DeviceInfoTrackCoroutineScope : CoroutineScope {
        private val job = Job()
        override val coroutineContext: CoroutineContext
            get() = Dispatchers.Default + job
    }

    /**
     * Set before the launch, so a repeat call returns even while the first send is still waiting;
     * it is never reset, so a failed send is not retried.
     */
    private var tracked = false

    fun trackStartDeviceInfo(context: Context?) {
        if (tracked) return
        tracked = true
        scope.launch {
            try {
                // wait until the tracker is ready before sending
                while (!Track.getInstance(context).isReady) {
                    // Polls every 500 ms with no timeout, so the send waits as long as the tracker
                    // stays not ready.
                    delay(500L)
                }
                Track.getInstance(context).trackEventImmediate(
                    "",
                    eventName,
                    actionName,
                    "",
                    JsonHelper.getInstance().toJson(
                        StartDeviceInfoEntity(
                            Track.getInstance(context).oaid.orEmptyString(),
                            Track.getInstance(context).getTimeOffset(context, false)
                                .intOrDefault(1).toString(),
                            Build.VERSION.RELEASE.orEmptyString(),
                            Build.MODEL.orEmptyString()
                        )
                    ),
                    null
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Cancels the scope's Job after this single send, so any later launch on this
                // scope would not run.
                scope.cancel()
            }
        }
    }
}
