/*
 * Wraps the netframe request API in a Kotlin builder. Callers fill in a RequestParameter inside a
 * lambda, and request() sends it through a TaskWrapper. The listener passes each outcome to its
 * matching handler. For success, business error, error and cancel alike, the specific handler runs
 * first, then completeHandler, and any unset handler is skipped. Implementers get request() and
 * cancel() as default methods.
 */
package com.qualerel.android.preload.request

import com.qualerel.netframe.IRequestListener
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.TaskWrapper
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter

interface RequestExtensions {

    class RequestParameter {

        /**
         * Wrapped in a WebService when the request is built.
         */
        var service: IParameter? = null
        var body: Any? = null

        /**
         * Passed to RequesterFactory.createWithResponseType to pick how the response is typed.
         */
        var responseType: Class<*>? = null

        var successHandler: ((Response) -> Unit)? = null
        fun setSuccessHandlerChecked(block: (Response) -> Unit) {
            successHandler = block
        }

        var bizErrorHandler: ((Response) -> Unit)? = null
        fun setBizErrorHandlerChecked(block: (Response) -> Unit) {
            bizErrorHandler = block
        }

        var errorHandler: ((Error) -> Unit)? = null
        fun setErrorHandlerChecked(block: (Error) -> Unit) {
            errorHandler = block
        }

        var cancelHandler: ((CancelInfo) -> Unit)? = null
        fun setCancelHandlerChecked(block: (CancelInfo) -> Unit) {
            cancelHandler = block
        }

        var completeHandler: (() -> Unit)? = null
        fun setCompleteHandlerChecked(block: () -> Unit) {
            completeHandler = block
        }

    }

    /**
     * Pairs the JSON response with its request info so each handler takes a single argument.
     */
    class Response(val jsonResponse: JsonResponse, val requestInfo: RequestInfo)

    class Error(val errorInfo: ErrorInfo, val requestInfo: RequestInfo)

    fun cancel(key: String) {
        /**
         * Cancels by key through a foreground wrapper from WrapperFactory.
         */
        WrapperFactory.createForegroundWrapper().cancelRequest(key)
    }

    fun request(
        taskWrapper: TaskWrapper = WrapperFactory.createForegroundWrapper(),
        block: RequestParameter.() -> Unit
    ): String {
        // The builder runs on a fresh RequestParameter before sending, and the listener below
        // reads the handlers it set.
        val parameter = RequestParameter().apply(block)
        return taskWrapper.sendRequest(
            RequesterFactory.createWithResponseType(
                WebService(parameter.service),
                parameter.body,
                parameter.responseType
            ),
            object : IRequestListener {
                override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                    parameter.successHandler?.invoke(Response(jsonResponse, requestInfo))
                    // Runs after the specific handler, and runs even when that handler is unset.
                    parameter.completeHandler?.invoke()
                }

                override fun onBizError(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                    parameter.bizErrorHandler?.invoke(Response(jsonResponse, requestInfo))
                    parameter.completeHandler?.invoke()
                }

                override fun onError(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
                    parameter.errorHandler?.invoke(Error(errorInfo, requestInfo))
                    parameter.completeHandler?.invoke()
                }

                override fun onCanceled(cancelInfo: CancelInfo) {
                    // A cancel comes with no RequestInfo, so the handler receives the CancelInfo
                    // as it is.
                    parameter.cancelHandler?.invoke(cancelInfo)
                    parameter.completeHandler?.invoke()
                }
            }
        )

    }

}
