/*
 * Models the states a wrapped task reports (loading, success, request error, business error,
 * cancellation, completion) as a sealed hierarchy, so a when over it can be exhaustive.
 */
package com.qualerel.kotlinextensions.taskwrapper

import com.qualerel.netframe.entity.CancelInfo

/**
 * Covariant in R, so the payload-free states extending WrapperResult<Nothing> fit any
 * WrapperResult<R>.
 */
sealed class WrapperResult<out R> {

    /** 加载中 **/
    object Loading : WrapperResult<Nothing>()

    /** 请求成功 **/
    data class Success<out T>(val contentValue: SuccessContent<T>) : WrapperResult<T>()

    /** 请求失败 **/
    data class Error(val contentValue: ErrorContent) : WrapperResult<Nothing>()

    /** 业务逻辑失败 **/
    data class BizError(val contentValue: BizErrorContent) : WrapperResult<Nothing>()

    /** 取消 **/
    data class Cancel(val cancelInfo: CancelInfo?) : WrapperResult<Nothing>()

    /** 请求完成 **/
    object Completion : WrapperResult<Nothing>()

}
