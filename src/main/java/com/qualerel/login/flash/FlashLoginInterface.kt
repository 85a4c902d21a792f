package com.qualerel.login.flash

import android.content.Context
import com.qualerel.utils.annotation.NotProguard

/**
 * One-tap login through the carrier gateway, for hosts of type [T] (the screen that logs in).
 */
interface FlashLoginInterface<T> {

    fun init(context: Context)

    fun T.login(block: (Result<Unit>) -> Unit)

    fun T.verify(verifyCode: String?, encryptNum: String?, block: (Result<Unit>) -> Unit)

    /**
     * The info fetched by [init], or null while none is at hand.
     */
    fun preloadInfo(): PreloadInfo?

    /**
     * Fails with a [FlashLoginRequireException].
     */
    fun requirePreloadInfo(context: Context, block: (Result<PreloadInfo>) -> Unit)

    /**
     * The masked number of this device and the carrier's agreement, as the SDK reports them.
     */
    @NotProguard
    class PreloadInfo {
        var number: String? = null
        var telecom: String? = null
        var protocolName: String? = null
        var protocolUrl: String? = null
    }
}
