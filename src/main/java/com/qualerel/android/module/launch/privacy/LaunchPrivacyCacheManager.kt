/*
 * Runs once at startup while the privacy switch is on. It either stamps the first local time or
 * turns the switch off, using getters and setters from LaunchPrivacyCache.
 */
package com.qualerel.android.module.launch.privacy

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.utils.date.DateGetter

object LaunchPrivacyCacheManager : LaunchPrivacyCache {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun initialize(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 22343, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        with(LaunchPrivacyCacheManager) {
            // With the switch already off, nothing is read or written.
            if (privacySwitchStatus(context)) {
                val local = localTimeStamp(context)
                // 本地与远端时间戳都未记录时，记录当前时间
                if (local == -1L && remoteTimeStamp(context) == -1L) {
                    saveLocal(context, DateGetter.getInstance().currentTime)
                } else {
                    // Once either timestamp exists, any privacy status other than 0 turns the
                    // switch off, so later launches skip this block. Status 0 leaves the switch
                    // on.
                    when (privacyStatus(context)) {
                        0 -> {

                        }
                        else -> {
                            savePrivacySwitch(context, false)
                        }
                    }
                }
            }
        }
    }
}
