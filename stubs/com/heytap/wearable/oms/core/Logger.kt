// Stand-in for the OPPO/HeyTap wearable SDK's logger (not in the first commit, not served): Android's log.
package com.heytap.wearable.oms.core

import android.util.Log

object Logger {
    private const val PREFIX = "Wearable."

    fun debug(tag: String, msg: String) { Log.d(PREFIX + tag, msg) }
    fun log(tag: String, msg: String) { Log.d(PREFIX + tag, msg) }
    fun info(tag: String, msg: String) { Log.i(PREFIX + tag, msg) }
    fun warn(tag: String, msg: String) { Log.w(PREFIX + tag, msg) }
}
