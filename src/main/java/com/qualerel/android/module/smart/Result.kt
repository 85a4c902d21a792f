/*
 * Holds at most one success and one failure callback; a producer later calls notifySuccess or
 * notifyFailure, and each setter replaces any callback registered earlier.
 */
package com.qualerel.android.module.smart

open class Result<R, E : Exception> {

    private var onSuccess: ((R) -> Unit)? = null
    private var onFailure: ((E) -> Unit)? = null

    fun setOnFailure(block: (E) -> Unit) {
        onFailure = block
    }

    fun setOnSuccess(block: (R) -> Unit) {
        onSuccess = block
    }

    /**
     * The chained forms of the two setters.
     */
    fun onSuccess(block: (R) -> Unit): Result<R, E> = apply { setOnSuccess(block) }

    fun onFailure(block: (E) -> Unit): Result<R, E> = apply { setOnFailure(block) }

    /**
     * Returns null and calls nothing when no success callback has been set; notifyFailure behaves
     * the same way.
     */
    fun notifySuccess(result: R): Unit? = onSuccess?.invoke(result)

    fun notifyFailure(exception: E): Unit? = onFailure?.invoke(exception)
}
