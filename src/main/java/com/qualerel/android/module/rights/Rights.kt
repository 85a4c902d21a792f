package com.qualerel.android.module.rights

import android.content.Context
import android.os.Build
import com.qualerel.android.module.rights.entity.ModuleData
import com.qualerel.android.module.rights.entity.RightsString
import com.qualerel.lib.core.encode.json.JsonHelper

/**
 * The device's security info that the login requests carry (secInfo): the device, its screen and
 * system, the time and the session, as JSON. init hands in suppliers, read again on each call.
 */
class Rights {

    private var context: Context? = null
    private var sessionId: () -> String? = { null }
    private var deviceId: () -> String? = { null }
    private var time: () -> String? = { null }

    fun init(context: Context, sessionId: () -> String?, deviceId: () -> String?, time: () -> String?) {
        this.context = context.applicationContext
        this.sessionId = sessionId
        this.deviceId = deviceId
        this.time = time
    }

    /**
     * Null until init has run.
     */
    fun secInfo(): String? {
        val metrics = context?.resources?.displayMetrics ?: return null
        val data = ModuleData(null, deviceId() ?: "", metrics.widthPixels.toString(),
            metrics.heightPixels.toString(), metrics.densityDpi.toString(), Build.MODEL ?: "",
            Build.MANUFACTURER ?: "", Build.VERSION.SDK_INT.toString())
        return JsonHelper.getInstance().toJson(RightsString(data, time() ?: "", sessionId()))
    }

    fun getSecInfo(): String? = secInfo()

    companion object {
        @JvmField
        val INSTANCE = Rights()

        val instance: Rights
            get() = INSTANCE

        fun secInfo(): String? = INSTANCE.secInfo()

        fun getSecInfo(): String? = INSTANCE.secInfo()
    }
}
