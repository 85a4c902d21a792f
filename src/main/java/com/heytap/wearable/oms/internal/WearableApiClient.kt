/*
 * Wraps the process-wide WearableApiManager for one client object, giving it a numbered log tag
 * and the looper chosen through ClientSettings. It turns a pair of execute and fail lambdas into a
 * WearableRequest that is sent through the manager.
 */
package com.heytap.wearable.oms.internal

import android.content.Context
import android.os.Looper
import com.heytap.wearable.oms.aidl.IWearableService
import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Result
import com.heytap.wearable.oms.common.Status
import com.heytap.wearable.oms.core.Logger
import com.heytap.wearable.oms.core.TaskExecutor
import java.util.concurrent.atomic.AtomicInteger

class WearableApiClient(
    val context: Context,
    settings: ClientSettings,
    impl: Any
) {

    val looper: Looper = settings.getLooper()
    val tag: String

    private val manager: WearableApiManager

    init {
        // The tag is the impl's superclass simple name plus a counter shared by all clients in the
        // process, so the first SportClientImpl gets "SportClient #1"; an impl class with no
        // superclass throws.
        tag = (impl.javaClass.superclass
            ?: throw RuntimeException("impl has not superclass")).simpleName + " #" + instanceCounter.incrementAndGet()
        manager = WearableApiManager.getInstance(context)
        Logger.debug(
            tag,
            "init(), looper = " + if (looper == Looper.getMainLooper()) "main" else  "self"
        )
    }

    /**
     * ack defaults to false, so the manager completes the request with the execute result as soon
     * as it succeeds instead of waiting for a later reply.
     */
    fun <R : Result> executeRequest(
        execute: (Context, Int, IWearableService) -> R,
        fail: (Int, Status) -> R,
        ack: Boolean = false
    ): PendingResult<R> {
        return manager.sendRequest(
            WearableRequest(
                looper,
                execute,
                fail,
                ack
            )
        )
    }


    fun connect() {
        // connect2 can block for up to five seconds waiting for the binding, so on the main thread
        // it is moved to the task executor and this method returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.execute { manager.connect2() }
        } else {
            manager.connect2()
        }
    }

    companion object {

        private val instanceCounter = AtomicInteger(0) // keep track of number of instances created

    }


    class ClientSettings(builder: ClientSettings.ClientSettingsBuilder) {

        private val looper: Looper = builder.getLooper()

        fun getLooper(): Looper {
            return looper
        }

        class ClientSettingsBuilder {


            /**
             * Defaults to the main looper. ClientSettings copies the value when built, so later
             * setLooper calls do not change settings already created.
             */
            private var looper: Looper = Looper.getMainLooper()

            fun getLooper(): Looper {
                return looper
            }

            fun build(): ClientSettings = ClientSettings(this)

            fun setLooper(looper: Looper): ClientSettingsBuilder {
                this.looper = looper
                return this
            }
        }

    }


}
