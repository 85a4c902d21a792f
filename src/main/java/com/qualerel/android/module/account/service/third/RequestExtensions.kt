/*
 * Gives a small builder-style way to send one network request and handle its outcome. The caller
 * fills a fresh RequestParameter through a lambda. request then wraps a WebService built from that
 * parameter in a foreground wrapper and passes each listener outcome to the matching stored
 * callback. Every outcome, whether success, business error, error or cancel, takes the same path:
 * dismiss the dialog, run its own callback, then run the finally callback.
 */
package com.qualerel.android.module.account.service.third

import com.qualerel.android.widget.dialog.LoadingDialog
import com.qualerel.netframe.IRequestListener
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter

interface RequestExtensions {

    /**
     * Sends the request configured by [block]; the loading dialog, if any, is shown until a result arrives.
     */
    fun request(block: RequestParameter.() -> Unit) {
        // A new holder is made for every call, so callbacks and the dialog from one request never
        // carry over to the next.
        val holder = RequestParameter().apply {
            block.invoke(this)
        }
        // The dialog is shown before sending; when none was set, the request runs with no loading
        // UI.
        holder.loadingDialog?.show()
        val wrapper = WrapperFactory.createForegroundWrapper()
        val requester = WebService(holder.parameter)
        // The tag and response class are handed to the requester as they are. The listener keeps a
        // reference to the holder until an outcome arrives.
        wrapper.sendRequest(RequesterFactory.createWithResponseType(requester, holder.tag, holder.responseClass), object : IRequestListener {
            override fun onSuccess(response: JsonResponse, requestInfo: RequestInfo) {
                holder.loadingDialog?.dismiss()
                holder.successCallback?.invoke(response, requestInfo)
                holder.finallyCallback?.invoke()
            }

            override fun onBizError(response: JsonResponse, requestInfo: RequestInfo) {
                holder.loadingDialog?.dismiss()
                holder.bizErrorCallback?.invoke(response, requestInfo)
                holder.finallyCallback?.invoke()
            }

            override fun onError(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
                holder.loadingDialog?.dismiss()
                holder.errorCallback?.invoke(errorInfo, requestInfo)
                holder.finallyCallback?.invoke()
            }

            override fun onCanceled(cancelInfo: CancelInfo) {
                holder.loadingDialog?.dismiss()
                holder.cancelCallback?.invoke(cancelInfo)
                holder.finallyCallback?.invoke()
            }
        })
    }

    /**
     * Every field starts as null, and any callback left unset is skipped through the safe calls in
     * request.
     */
    class RequestParameter {
        var parameter: IParameter? = null
        var tag: Any? = null
        var responseClass: Class<*>? = null
        var loadingDialog: LoadingDialog? = null
        var successCallback: ((JsonResponse, RequestInfo) -> Unit)? = null
        var bizErrorCallback: ((JsonResponse, RequestInfo) -> Unit)? = null
        var errorCallback: ((ErrorInfo, RequestInfo) -> Unit)? = null
        var cancelCallback: ((CancelInfo) -> Unit)? = null
        var finallyCallback: (() -> Unit)? = null

        /**
         * This and the other on* setters overwrite the stored lambda, so only the last one
         * registered for each outcome runs.
         */
        fun onSuccess(block: (JsonResponse, RequestInfo) -> Unit) {
            successCallback = block
        }

        fun onBizError(block: (JsonResponse, RequestInfo) -> Unit) {
            bizErrorCallback = block
        }

        fun onError(block: (ErrorInfo, RequestInfo) -> Unit) {
            errorCallback = block
        }

        fun onCancel(block: (CancelInfo) -> Unit) {
            cancelCallback = block
        }

        fun onFinally(block: () -> Unit) {
            finallyCallback = block
        }

    }
}
