package com.qualerel.android.module.pay.halfscreenpay.ktx

import com.qualerel.lib.core.encode.json.JsonHelper

/**
 * Wraps JsonHelper. parseJsonSafely decodes the receiver string into the reified T inside
 * runCatching, runs block only on success, and returns the Result with any exception captured.
 * toJson3 and toJson both serialize any value, including null, through the same helper.
 */
object Json {
    inline fun <reified T> String.parseJsonSafely(block: T.() -> Unit): Result<T> {
        val helper = JsonHelper.getInstance()
        return runCatching {
            helper.fromJson(this, T::class.java)
        }.onSuccess {
            it.block()
        }
    }

    fun <T> T.toJson3(): String {
        return JsonHelper.getInstance().toJson(this)
    }

    val instance: Json get() = this

    @JvmName("valueToJson3")
    fun toJson3(value: Any?): String = value.toJson3()

    fun toJson(value: Any?): String = value.toJson3()
}
