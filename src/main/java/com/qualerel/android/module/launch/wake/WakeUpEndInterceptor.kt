/*
 * Copies the track type from the bundle's dispatch intent into "WAKE_UP_TYPE", then removes the
 * dispatch intent and logs whether it is gone.
 */
package com.qualerel.android.module.launch.wake

import com.qualerel.urlroute.annotation.InterceptorDefine
import com.qualerel.urlroute.core.interceptor.Interceptor
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

@InterceptorDefine(name = "wakeUp-end")
class WakeUpEndInterceptor : Interceptor(), BundleExtensions, PrintfExtensions {

    override fun intercept(invoker: Invoker, data: BridgeData): Int {
        val intent: DispatchIntent? = data.bundle.dispatchIntent()
        // Does nothing when the intent or its track data is null.
        intent?.trackData?.let {
            data.bundle.putInt("WAKE_UP_TYPE", it.type)
        }
        data.bundle.clearDispatchIntent()
        printf { "DispatchIntent be cleared -> ${data.bundle.dispatchIntent()?.toString() == null}" }
        return 0
    }
}
