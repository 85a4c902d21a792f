// Stand-in for the OPPO/HeyTap wearable SDK's core (not in the first commit, not served): the pending
// result of one request. The answer (or the failure turned into a result by onFailure) is kept and
// handed to the callback on the client's looper, whether the callback is set before or after it arrives.
package com.heytap.wearable.oms.core

import android.os.Handler
import android.os.Looper
import com.heytap.wearable.oms.common.PendingResult
import com.heytap.wearable.oms.common.Result
import com.heytap.wearable.oms.common.Status

abstract class ResultCallback<R : Result>(looper: Looper) : PendingResult<R> {
    private val handler = Handler(looper)
    private var result: R? = null
    private var callback: com.heytap.wearable.oms.common.ResultCallback<R>? = null

    abstract fun onFailure(status: Status): R

    fun deliver(result: R) {
        synchronized(this) {
            if (this.result != null) return
            this.result = result
        }
        post()
    }

    fun deliverFailure(status: Status) {
        deliver(onFailure(status))
    }

    override fun setResultCallback(callback: com.heytap.wearable.oms.common.ResultCallback<R>) {
        synchronized(this) { this.callback = callback }
        post()
    }

    private fun post() {
        val r: R
        val c: com.heytap.wearable.oms.common.ResultCallback<R>
        synchronized(this) {
            r = result ?: return
            c = callback ?: return
            callback = null
        }
        handler.post { c.onResult(r) }
    }
}
