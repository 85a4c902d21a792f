/*
 * Wraps network requests in a builder-style call: callers fill a RequestParameter with service,
 * body, response type, optional loading dialog and callbacks, and request sends it through a
 * TaskWrapper and returns that wrapper's string result. The listener closes over the same
 * parameter object, so fields changed after request returns still affect callbacks that have not
 * fired yet. Any handler may be left null and is then skipped, while dialog dismissal and the
 * complete handler still run. cancel forwards a key to a foreground wrapper.
 */
package com.qualerel.android.module.launch.wake.tools

import com.qualerel.android.widget.dialog.LoadingDialog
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

    /**
     * Mutable holder filled inside request's block; every field defaults to null, and a null
     * service, body or responseType is passed on to the web service and requester factory as is.
     */
    class RequestParameter {
        var service: IParameter? = null
        var body: Any? = null
        var responseType: Class<*>? = null
        var loadingDialog: LoadingDialog? = null
        var successHandler: ((JsonResponse, RequestInfo) -> Unit)? = null
        var bizErrorHandler: ((JsonResponse, RequestInfo) -> Unit)? = null
        var errorHandler: ((ErrorInfo, RequestInfo) -> Unit)? = null
        var cancelHandler: ((CancelInfo) -> Unit)? = null
        var completeHandler: (() -> Unit)? = null

        /**
         * Plain assignment: each Checked setter replaces any handler set before and performs no
         * check of its own.
         */
        fun setSuccessHandlerChecked(block: (JsonResponse, RequestInfo) -> Unit) {
            successHandler = block
        }

        fun setBizErrorHandlerChecked(block: (JsonResponse, RequestInfo) -> Unit) {
            bizErrorHandler = block
        }

        fun setErrorHandlerChecked(block: (ErrorInfo, RequestInfo) -> Unit) {
            errorHandler = block
        }

        fun setCancelHandlerChecked(block: (CancelInfo) -> Unit) {
            cancelHandler = block
        }

        fun setCompleteHandlerChecked(block: () -> Unit) {
            completeHandler = block
        }
    }

    /**
     * Creates a new foreground wrapper on each call rather than reusing the one given to request,
     * so cancelling depends on the key alone.
     */
    fun cancel(key: String) {
        WrapperFactory.createForegroundWrapper().cancelRequest(key)
    }

    /**
     * Builds a [RequestParameter] from [block], shows its loading dialog and sends the request;
     * every outcome dismisses the dialog, calls its handler and then the complete handler.
     */
    fun request(
        taskWrapper: TaskWrapper = WrapperFactory.createForegroundWrapper(),
        block: RequestParameter.() -> Unit
    ): String {
        // The block runs once, synchronously, before the dialog is shown or anything is sent.
        val parameter = RequestParameter().apply(block)

        parameter.loadingDialog?.show()

        return taskWrapper.sendRequest(
            RequesterFactory.createWithResponseType(
                WebService(parameter.service),
                parameter.body,
                parameter.responseType
            ),
            object : IRequestListener {
                override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                    // Order in every callback: dismiss the dialog, run the outcome handler, then
                    // completeHandler, which fires for all four outcomes; if the outcome handler
                    // throws, completeHandler is not reached.
                    parameter.loadingDialog?.dismiss()
                    parameter.successHandler?.invoke(jsonResponse, requestInfo)
                    parameter.completeHandler?.invoke()
                }

                override fun onBizError(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                    parameter.loadingDialog?.dismiss()
                    parameter.bizErrorHandler?.invoke(jsonResponse, requestInfo)
                    parameter.completeHandler?.invoke()
                }

                override fun onError(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
                    parameter.loadingDialog?.dismiss()
                    parameter.errorHandler?.invoke(errorInfo, requestInfo)
                    parameter.completeHandler?.invoke()
                }

                override fun onCanceled(cancelInfo: CancelInfo) {
                    parameter.loadingDialog?.dismiss()
                    parameter.cancelHandler?.invoke(cancelInfo)
                    parameter.completeHandler?.invoke()
                }
            }
        )
    }
}
