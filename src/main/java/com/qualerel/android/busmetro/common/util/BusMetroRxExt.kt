/*
 * Small RxJava helpers for the bus pages: click streams, throttled clicks, and several ways to
 * swallow or show errors, all logging under one shared tag.
 */
package com.qualerel.android.busmetro.common.util

import android.content.Context
import android.view.View
import com.midaza.android.framework.exception.UserTipsException
import com.qualerel.utils.LogCat
import com.qualerel.utils.ui.UiKit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

private const val TAG = "BusMetro"

private fun reportError(e: Throwable) {
    LogCat.e(TAG, "%s", e.toString())
}

/**
 * 点击事件流；取消订阅时移除点击监听
 */
fun View.clicks(): Observable<Any> = Observable.create { emitter ->
    setOnClickListener { emitter.onNext(Unit) }
    // Disposing clears the listener, so the view no longer holds the emitter.
    emitter.setCancellable { setOnClickListener(null) }
}

/**
 * 3秒内只取第一次点击
 */
fun View.clicksThrottleFirst3Seconds(): Observable<Any> = clicks().throttleFirst(3, TimeUnit.SECONDS)

/**
 * consumer 抛出的异常只上报，不中断流
 */
fun <T> Observable<T>.doOnNextSafe(consumer: Consumer<in T>): Observable<T> = doOnNext {
    // Only Exception is caught; an Error thrown by the consumer still ends the stream.
    try {
        consumer.accept(it)
    } catch (e: Exception) {
        reportError(e)
    }
}

/**
 * 出错时提示 [UserTipsException] 的文字
 */
fun <T> Observable<T>.errorToastUserTips(context: Context): Observable<T> = doOnError {
    // The error is only observed here and still travels downstream, so pair this with a handler
    // such as onErrorResumeEmptyWithReport.
    if (it is UserTipsException && !it.userTips.isNullOrEmpty()) UiKit.showToast(it.userTips, context)
}

/**
 * 出错时上报并正常结束
 */
fun <T> Observable<T>.onErrorResumeEmptyWithReport(): Observable<T> = onErrorResumeNext { e: Throwable ->
    reportError(e)
    // Emitting nothing turns any error, after it is logged, into a plain completion.
    Observable.empty<T>()
}

/**
 * 订阅，错误只上报
 */
fun <T> Observable<T>.subscribeWithErrorReport(): Disposable = subscribe({}, { reportError(it) })

/**
 * 订阅，忽略结果和错误
 */
fun <T> Observable<T>.subscribeSilently(): Disposable = subscribe({}, {})
