/*
 * Builds client instances, turning public WearableOptions into the internal client settings each
 * client receives. Each factory call constructs a new implementation object. @JvmOverloads adds a
 * context-only overload, so Java callers get DEFAULT_OPTIONS, which uses the main looper.
 */
package com.heytap.wearable.oms

import android.content.Context
import android.os.Looper
import com.heytap.wearable.oms.internal.CapabilityClientImpl
import com.heytap.wearable.oms.internal.MessageClientImpl
import com.heytap.wearable.oms.internal.NodeClientImpl
import com.heytap.wearable.oms.internal.SportClientImpl
import com.heytap.wearable.oms.internal.WearableApiClient

object Wearable {
    class WearableOptions private constructor(builder: Builder) {
        class Builder {
            /**
             * Defaults to the main looper, read when the Builder is created.
             */
            var looper: Looper = Looper.getMainLooper()

            fun setLooper(looper: Looper): Builder {
                this.looper = looper
                return this
            }

            fun build(): WearableOptions {
                return WearableOptions(this)
            }
        }

        /**
         * A new settings object is built on every call from the looper held at that moment, so it
         * reflects any later assignment to looper.
         */
        fun toInternalOptions(): WearableApiClient.ClientSettings {
            return WearableApiClient.ClientSettings.ClientSettingsBuilder()
                .setLooper(looper)
                .build()
        }

        /**
         * Copied from the builder at construction, so changing the builder afterwards does not
         * affect options already built.
         */
        var looper: Looper = builder.looper
    }

    private val DEFAULT_OPTIONS = WearableOptions.Builder().build()

    @JvmStatic
    @JvmOverloads
    fun newCapabilityClient(
        context: Context,
        options: WearableOptions = DEFAULT_OPTIONS,
    ): CapabilityClient {
        return CapabilityClientImpl(context, options.toInternalOptions())
    }

    @JvmStatic
    @JvmOverloads
    fun newMessageClient(
        context: Context,
        options: WearableOptions = DEFAULT_OPTIONS,
    ): MessageClient {
        return MessageClientImpl(context, options.toInternalOptions())
    }

    @JvmStatic
    @JvmOverloads
    fun newNodeClient(
        context: Context,
        options: WearableOptions = DEFAULT_OPTIONS
    ): NodeClient {
        return NodeClientImpl(context, options.toInternalOptions())
    }

    @JvmStatic
    @JvmOverloads
    fun newSportClient(
        context: Context,
        options: WearableOptions = DEFAULT_OPTIONS,
    ): SportClient {
        return SportClientImpl(context, options.toInternalOptions())
    }
}
