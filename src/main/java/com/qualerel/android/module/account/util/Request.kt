/*
 * Adapts the callback-based network requester to Kotlin lambdas. Each send function builds an
 * anonymous IRequestListener whose four callbacks forward to optional blocks, so a block left null
 * turns that outcome into a no-op. The activity variant chooses between a dialog send and a silent
 * send and returns the String those calls give. The task variant hands the requester and listener
 * to a TaskWrapper. The background and foreground functions take a fresh wrapper from
 * WrapperFactory and delegate to the task variant, and createRequester builds the Requester those
 * lambdas are expected to return.
 */
package com.qualerel.android.module.account.util

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.network.DialogConfig
import com.qualerel.netframe.IRequestListener
import com.qualerel.netframe.Requester
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.TaskWrapper
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter

/**
 * requesterFactory is called exactly once, inside whichever branch runs, so the Requester is built
 * only at send time; dialogConfigBlock is called only when it is non-null.
 */
fun BaseActivity.sendRequestFromActivity(
        requesterFactory: () -> Requester,
        dialogConfigBlock: (() -> DialogConfig)? = null,
        successBlock: ((JsonResponse, RequestInfo) -> Unit)? = null,
        bizErrorBlock: ((JsonResponse, RequestInfo) -> Unit)? = null,
        errorBlock: ((ErrorInfo, RequestInfo) -> Unit)? = null,
        canceledBlock: ((CancelInfo) -> Unit)? = null
): String {
    // A new listener is created for every call and captures the blocks passed in, so separate
    // requests never share callbacks.
    val listener = object : IRequestListener {
        override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
            successBlock?.invoke(jsonResponse, requestInfo)
        }

        override fun onBizError(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
            bizErrorBlock?.invoke(jsonResponse, requestInfo)
        }

        override fun onCanceled(cancelInfo: CancelInfo) {
            canceledBlock?.invoke(cancelInfo)
        }

        override fun onError(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
            errorBlock?.invoke(errorInfo, requestInfo)
        }
    }
    // Without a dialog config the request runs silently
    return if (dialogConfigBlock == null) {
        sendRequestWithNoDialog(requesterFactory(), listener)
    } else {
        // Kotlin evaluates arguments left to right, so the requester is created before the dialog
        // config block runs.
        sendRequestWithDialog(requesterFactory(), dialogConfigBlock(), listener)
    }
}

fun TaskWrapper.sendTaskRequest(
        block: () -> Requester,
        successBlock: ((JsonResponse, RequestInfo) -> Unit)? = null,
        bizErrorBlock: ((JsonResponse, RequestInfo) -> Unit)? = null,
        errorBlock: ((ErrorInfo, RequestInfo) -> Unit)? = null,
        canceledBlock: ((CancelInfo) -> Unit)? = null
) {
    val listener = object : IRequestListener {
        override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
            successBlock?.invoke(jsonResponse, requestInfo)
        }

        override fun onBizError(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
            bizErrorBlock?.invoke(jsonResponse, requestInfo)
        }

        override fun onCanceled(cancelInfo: CancelInfo) {
            canceledBlock?.invoke(cancelInfo)
        }

        override fun onError(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
            errorBlock?.invoke(errorInfo, requestInfo)
        }
    }
    // The requester lambda runs here, once, just before the wrapper's sendRequest receives it.
    sendRequest(block(), listener)
}

fun sendBackgroundRequest(
        requesterBlock: () -> Requester,
        successBlock: ((JsonResponse, RequestInfo) -> Unit)? = null,
        bizErrorBlock: ((JsonResponse, RequestInfo) -> Unit)? = null,
        errorBlock: ((ErrorInfo, RequestInfo) -> Unit)? = null,
        canceledBlock: ((CancelInfo) -> Unit)? = null
) {
    // A new background wrapper is created on every call and is neither returned nor stored here.
    WrapperFactory.createBackgroundWrapper().sendTaskRequest(requesterBlock, successBlock, bizErrorBlock, errorBlock, canceledBlock)
}

fun sendForegroundRequest(
        requesterBlock: () -> Requester,
        successBlock: ((JsonResponse, RequestInfo) -> Unit)? = null,
        bizErrorBlock: ((JsonResponse, RequestInfo) -> Unit)? = null,
        errorBlock: ((ErrorInfo, RequestInfo) -> Unit)? = null,
        canceledBlock: ((CancelInfo) -> Unit)? = null
) {
    WrapperFactory.createForegroundWrapper().sendTaskRequest(requesterBlock, successBlock, bizErrorBlock, errorBlock, canceledBlock)
}

/**
 * The operation is wrapped in a WebService before reaching RequesterFactory, together with the
 * body and the optional class.
 */
fun createRequester(
        method: IParameter,
        body: Any? = null,
        clazz: Class<*>? = null
): Requester {
    // A null body becomes an EmptyRequest, so the requester always gets a body object; a null
    // clazz is passed on unchanged.
    return RequesterFactory.createWithResponseType(WebService(method), body ?: EmptyRequest(), clazz)
}
