/*
 * Adds lifecycle-aware LiveData helpers: one forwards every WrapperResult to a callback, one skips
 * null values, and one exposes a MutableLiveData under its read-only type.
 */
package com.qualerel.kotlinextensions.taskwrapper

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 对结果[LiveData]的观察，观察入口由错误包装类[WrapperResult]来提供。避免了观察前需要重复的判断不同的状态。
 *
 * @param owner 用于观察的生命周期感知组件
 * @param block 观察的回调，用于处理请求结果包装类[WrapperResult]
 */
@MainThread
fun <T> LiveData<WrapperResult<T>>.observeResult(owner: LifecycleOwner, block: (WrapperResult<T>) -> Unit = {}) {
    observe(owner) { block(it) }
}

/**
 * 对[LiveData]的观察，观察入口会被[Observer]过滤到不为空后进行回调
 */
@MainThread
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, block: (T) -> Unit) {
    // Null emissions are dropped, so block never receives null.
    observe(owner) {
        if (it != null) {
            block(it)
        }
    }
}

/**
 * 将[MutableLiveData]转为[LiveData]
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> {
    // Returns the same instance typed only as LiveData, so callers cannot call setValue without a
    // cast.
    return this
}
