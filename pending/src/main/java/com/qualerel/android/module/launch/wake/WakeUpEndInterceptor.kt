package com.qualerel.android.module.launch.wake

import com.qualerel.urlroute.annotation.InterceptorDefine
import com.qualerel.urlroute.core.interceptor.Interceptor
import com.qualerel.urlroute.core.invoke.Invoker
import com.qualerel.urlroute.core.model.BridgeData

@InterceptorDefine(name = "wakeUp-end")
class WakeUpEndInterceptor : Interceptor(), BundleExtensions, PrintfExtensions {

    override fun intercept(invoker: Invoker, data: BridgeData): Int {
        val intent: DispatchIntent? = data.extras().dispatchIntent()
        // The wake-up type is copied out before the DispatchIntent is cleared. Without track data,
        // WAKE_UP_TYPE is not written.
        intent?.trackData?.let {
            data.extras().putInt("WAKE_UP_TYPE", it.type)
        }
        data.extras().clearDispatchIntent()
        printf { "DispatchIntent be cleared -> ${data.extras().dispatchIntent()?.toString() == null}" }
        return 0
    }
}
