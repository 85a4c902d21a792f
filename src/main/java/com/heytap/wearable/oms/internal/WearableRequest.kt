/*
 * Wraps one call to the wearable service. runRequest runs execute with this request's id and keeps
 * the result. A later dispatch either delivers that kept result or reports a failure through a
 * callback bound to the looper. Every failure result is built by fail.
 */
package com.heytap.wearable.oms.internal

import android.content.Context
import android.os.Looper
import com.heytap.wearable.oms.aidl.IWearableService
import com.heytap.wearable.oms.common.Result
import com.heytap.wearable.oms.common.Status
import com.heytap.wearable.oms.core.ResultCallback
import java.util.concurrent.atomic.AtomicInteger
import kotlin.properties.Delegates

/**
 * 请求
 */
internal class WearableRequest<R : Result>(
    private val looper: Looper,
    private val execute: (Context, requestId: Int, IWearableService) -> R,
    private val fail: (requestId: Int, Status) -> R,
    val isAck: Boolean,
) {
    companion object {
        private val idCounter = AtomicInteger(0)
    }

    private class RequestIdSupplier : () -> Int {
        override fun invoke(): Int = idCounter.incrementAndGet()
    }

    /**
     * Ids come from a process-wide counter starting at 1 and are assigned on first access; equals
     * and hashCode compare only this id.
     */
    val id: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED, RequestIdSupplier())

    private var resultReal: R by Delegates.notNull()

    fun runRequest(context: Context, service: IWearableService): R {
        val result = try {
            execute(context, id, service).also {
                resultReal = it
            }
        } catch (e: Exception) {
            // An exception from execute is not rethrown; it becomes a fail result with status 8
            // and the exception message, which is also stored.
            fail(id, Status(8, e.message)).also {
                resultReal = it
            }
        }
        return result
    }

    fun complete(result: R) {
        callback.deliver(result)
    }

    /**
     * A success status needs runRequest to have run first, since reading the unset result throws
     * IllegalStateException.
     */
    fun dispatch(status: Status) {
        if (status.isSuccess) {
            complete(resultReal)
        } else {
            failWith(status)
        }
    }

    fun failWith(status: Status) {
        callback.deliverFailure(status)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WearableRequest<*>

        return id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    val callback = object : ResultCallback<R>(looper) {
        override fun onFailure(status: Status): R {
            return fail(this@WearableRequest.id, status)
        }
    }
}
