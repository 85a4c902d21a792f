/*
 * Extension handlers that run their block only when the result is the matching WrapperResult state
 * and otherwise do nothing, so a caller can call several on one result and only the handlers for
 * its state fire.
 */
@file:JvmName("WrapperResultKt")

package com.qualerel.kotlinextensions.taskwrapper

import com.qualerel.netframe.entity.CancelInfo

fun <T : Any> WrapperResult<T>.onSuccess(block: (SuccessContent<T> ) -> Unit) {
    if (this is WrapperResult.Success<T>) {
        block(this.contentValue)
    }
}


fun <T : Any> WrapperResult<T>.onSuccessBody(block: (T) -> Unit) {
    if (this is WrapperResult.Success<T>) {
        val successContent = this.contentValue
        // A Success with a null resBody skips the block, so onSuccessBody callers never receive
        // null; onSuccess still observes it.
        val resBody = successContent.resBody ?: return
        block(resBody)
    }
}


fun <T : Any> WrapperResult<T>.onError(block: ( ErrorContent ) -> Unit) {
    if (this is WrapperResult.Error) {
        block(this.contentValue)
    }
}

fun <T : Any> WrapperResult<T >.onBizError(block: ( BizErrorContent) -> Unit) {
    if (this is WrapperResult.BizError) {
        block(this.contentValue)
    }
}

fun <T : Any> WrapperResult<T>.onLoading(block: () -> Unit) {
    if (this is WrapperResult.Loading) {
        block()
    }
}

fun <T : Any> WrapperResult<T>.onCancel(block: (CancelInfo) -> Unit) {
    if (this is WrapperResult.Cancel) {
        val cancelInfoValue = this.cancelInfo
        // A Cancel holding a null cancelInfo runs nothing, because block takes a non-null
        // CancelInfo.
        cancelInfoValue?.let {
            block(it)
        }
    }
}

fun <T : Any> WrapperResult<T>.onCompletion(block: () -> Unit) {
    if (this is WrapperResult.Completion) {
        block()
    }
}
