/*
 * Reads a LiveData's current value once, without observing, and maps it; the result is null when
 * the value is null or block returns null.
 */
package com.qualerel.android.module.pay.halfscreenpay.ktx

import androidx.lifecycle.LiveData

fun <T, R: Any> LiveData<T>.mapValue(block: (value: T) -> R?): R? {
    return value?.let { block(it) }
}
