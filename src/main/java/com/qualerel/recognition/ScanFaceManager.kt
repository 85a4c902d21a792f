/*
 * Runs a face-verification flow in three stages: a gateway request that exchanges an encrypted
 * name and ID number for a bizToken, a pre-check with MegLiveManager using that token, and, after
 * liveness detection, a second gateway request that submits the token and detection data. Each
 * stage starts the next one from its own callback, so the caller's callback is invoked once, at
 * whichever stage the flow stops. A loading dialog passed in by the caller is shown and hidden
 * around the network steps. The dialog is only touched while the host activity is neither
 * finishing nor destroyed. The request helper and RequestParameter turn listener-based networking
 * into a small builder-style DSL shared by both requests.
 */
package com.qualerel.recognition

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.megvii.meglive_sdk.listener.PreCallback
import com.megvii.meglive_sdk.manager.MegLiveManager
import com.qualerel.crypto.Crypto
import com.qualerel.lib.core.encode.base64.Base64
import com.qualerel.netframe.IRequestListener
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter
import com.qualerel.recognition.entity.BizTokenRequestBody
import com.qualerel.recognition.entity.BizTokenResponseBody
import com.qualerel.recognition.entity.FaceIdVerifyRequestBody
import com.qualerel.recognition.entity.FaceIdVerifyResponseBody
import com.qualerel.recognition.entity.FaceIDVerify
import com.qualerel.recognition.entity.GetBizToken

/**
 * 扫脸认证流程管理
 */

object ScanFaceManager {

    /**
     * 启动认证流程
     * @param activity              承载扫描页面的Activity
     * @param name                  被识别人的名字
     * @param idNumber              被识别人的身份证号码
     * @param dialog                loading 交互所需要用到的dialog
     * @param callback              扫脸结束时的回调，type：0 成功，1 失败，2 预检失败，3 用户取消
     */
    fun startVerification(
        activity: Activity,
        name: String,
        idNumber: String,
        dialog: Dialog,
        callback: (type: Int, imageBest: String?) -> Unit
    ) {
        // 显示loading Dialog
        showDialog(dialog, activity)
        // 获取bizToken

        request {
            service = GetBizToken
            // Both identity fields are encrypted and Base64-encoded with encryptAndEncode before
            // they are placed in the body.
            body = BizTokenRequestBody(idCardName = name.encryptAndEncode(), idCardNumber = idNumber.encryptAndEncode())
            responseClass = BizTokenResponseBody::class.java
            onSuccess { response,_ ->
                val bizToken = (response.preParseResponseBody as BizTokenResponseBody?)?.bizToken
                bizToken?.let {
                    beginPreCheck(
                        megLiveManager = MegLiveManager.getInstance(),
                        activity = activity,
                        dialog,
                        onIdentifyFinish = callback,
                        it
                    )
                } ?: run {
                    // This request registers no onFinally, so each failure path hides the dialog
                    // itself. On success the dialog stays up until the pre-check reports back.
                    hideDialog(dialog, activity)
                    notifyError(callback)
                }
            }
            // A business error and a transport error are both reported to the caller as type 1.
            onBizError { _,_ ->
                hideDialog(dialog, activity)
                notifyError(callback)
            }
            onError { _,_ ->
                hideDialog(dialog, activity)
                notifyError(callback)
            }
        }
    }

    /**
     * Starts the pre-check with the bizToken. Its PreCallback continues the flow, so nothing here
     * returns a result.
     */
    private fun beginPreCheck(
        megLiveManager: MegLiveManager,
        activity: Activity,
        loadingDialog: Dialog,
        onIdentifyFinish: (type: Int, imageBest: String?) -> Unit,
        token: String
    ) {
        megLiveManager.f(
            activity,
            token,
            "zh", "https://api.megvii.com", object : PreCallback {
                override fun onPreStart() {
                    Log.e("ScanFace","[onPreStart]")
                }

                override fun onPreFinish(token: String?, errorCode: Int, errorMessage: String?) {
                    Log.e("ScanFace","[onPreFinish]")
                    // The dialog is hidden before the branch, so it is dismissed whether the
                    // pre-check passes or not.
                    hideDialog(loadingDialog, activity)
                    Log.e("ScanFace","errorCode:${errorCode} , errorMessage:${errorMessage}")
                    // Only code 1000 continues the flow. Any other code reports type 2 through
                    // notifyAborted.
                    if (errorCode == 1000) {
                        // 初始化成功，开启活体检测
                        startLivenessDetect(megLiveManager,loadingDialog, activity, onIdentifyFinish)
                    } else {
                        // 预检失败，中断流程
                        notifyAborted(onIdentifyFinish)
                    }
                }
            },
        )
    }

    /**
     * Calls o(0) on the manager, then passes p a lambda. The lambda captures the dialog, activity
     * and caller callback and forwards the four values it receives to onDetectResult.
     */
    private fun startLivenessDetect(
        megLiveManager: MegLiveManager,
        loadingDialog: Dialog,
        activity: Activity,
        onIdentifyFinish: (type: Int, imageBest: String?) -> Unit
    ) {
        megLiveManager.o(0)

        megLiveManager.p { token, errorCode, errorMessage, data ->
            onDetectResult(loadingDialog, activity, onIdentifyFinish, token, errorCode, errorMessage, data)
        }
    }

    /**
     * 活体检测后的回调
     * @param loadingDialog         loading 交互所需要用到的dialog
     * @param activity              承载扫描页面的Activity
     * @param onIdentifyFinish      扫脸结束时的回调
     */
    private fun onDetectResult(
        loadingDialog: Dialog,
        activity: Activity,
        onIdentifyFinish: (type: Int, imageBest: String?) -> Unit,
        token: String?,
        errorCode: Int,
        errorMessage: String?,
        data: String?,
    ) {
        Log.e("ScanFace","[onDetectCallback]")
        Log.e("ScanFace","errorCode:${errorCode} , errorMessage:${errorMessage}")

        // For example, code 6000 with message "user_cancel" gives type 3, 6000 with any other
        // message gives type 1, and 1000 starts the verify request.
        when (errorCode) {
            1000 -> {
                // 活体检测成功，请求核身接口
                showDialog(loadingDialog,activity)
                request {
                    service = FaceIDVerify
                    // token and data are asserted non-null with !!, so a 1000 result without them
                    // throws before any request is sent.
                    body = FaceIdVerifyRequestBody(bizToken = token!!, megliveData = data!!)
                    responseClass = FaceIdVerifyResponseBody::class.java
                    onSuccess{ response,_ ->
                        val bizToken = (response.preParseResponseBody as FaceIdVerifyResponseBody?)?.imageBest
                        when(bizToken) {
                            null -> {
                                notifyError(onIdentifyFinish)
                            }
                            else ->  {
                                notifySuccess(onIdentifyFinish, bizToken)
                            }
                        }
                    }
                    onBizError { _,_-> notifyError(onIdentifyFinish)}
                    onError { _,_ -> notifyError(onIdentifyFinish) }
                    // request runs finallyCallback after whichever listener branch fires, so this
                    // dismisses the dialog on every outcome of the verify request.
                    onFinally { hideDialog(loadingDialog, activity) }
                }
            }
            6000 -> {
                // USER_CANCEL 视为用户取消，其余视为失败
                if ("USER_CANCEL".equals(errorMessage, true)) {
                    notifyCancel(onIdentifyFinish)
                } else {
                    notifyError(onIdentifyFinish)
                }
            }
            else -> {
                // 其他错误码均视为失败
                notifyError(onIdentifyFinish)
            }
        }
    }

    /**
     * The notify functions map each outcome to the numeric type passed to the caller. Only this
     * one passes a non-null second argument.
     */
    private fun notifySuccess(
        onIdentifyFinish: (type: Int, bizToken: String?) -> Unit,
        bizToken: String?
    ) {
        onIdentifyFinish(0, bizToken)

    }

    private fun notifyCancel(onIdentifyFinish: (type: Int, bizToken: String?) -> Unit) {
        onIdentifyFinish(3, null)
    }

    private fun notifyError(onIdentifyFinish: (type: Int, bizToken: String?) -> Unit) {
        onIdentifyFinish(1, null)
    }

    private fun notifyAborted(onIdentifyFinish: (type: Int, bizToken: String?) -> Unit) {
        onIdentifyFinish(2, null)
    }

    /**
     * When the activity is finishing or destroyed, the call is skipped and the dialog is left
     * untouched.
     */
    private fun showDialog(loadingDialog: Dialog,activity:Activity) {
        val isValidation = !(activity.isFinishing || activity.isDestroyed)
        if (isValidation) {loadingDialog.show()}
    }

    private fun hideDialog(loadingDialog: Dialog, activity: Activity) {
            val isValidation = !(activity.isFinishing || activity.isDestroyed)
            if (isValidation) {loadingDialog.dismiss()}
    }


    /**
     * 对字符串进行加密，并进行Base64编码
     *
     * @return 返回Base64编码后的字符串
     */
    fun String.encryptAndEncode(): String {
        // The encrypted bytes are Base64-encoded, and the encoded bytes are turned into a String
        // (Kotlin decodes them as UTF-8).
        val bytes = Crypto.encrypt(this)
        return String(Base64.encode(bytes))
    }


    /**
     * Runs the block on a fresh RequestParameter and builds a requester from its service, body and
     * responseClass. Because those fields are nullable, unset values are passed through as null.
     * The request is then sent through a foreground wrapper.
     */
    fun request(block: RequestParameter.() -> Unit) {
        val parameter = RequestParameter()
        block.invoke(parameter)

        val wrapper = WrapperFactory.createForegroundWrapper()

        // 创建请求对象
        val requester = RequesterFactory.createWithResponseType(
            WebService(parameter.service),
            parameter.body,
            parameter.responseClass,
        )

        // Each listener method invokes its matching optional callback first and finallyCallback
        // second. A callback left unset is skipped, but finallyCallback still runs.
        wrapper.sendRequest(
            requester,
            object : IRequestListener {

                override fun onBizError(response: JsonResponse, info: RequestInfo) {
                    parameter.bizErrorCallback?.invoke(response, info)
                    parameter.finallyCallback?.invoke()
                }

                override fun onCanceled(cancelInfo: CancelInfo) {
                    parameter.cancelCallback?.invoke(cancelInfo)
                    parameter.finallyCallback?.invoke()
                }

                override fun onError(errorInfo: ErrorInfo, info: RequestInfo) {
                    parameter.errorCallback?.invoke(errorInfo, info)
                    parameter.finallyCallback?.invoke()
                }

                override fun onSuccess(jsonResponse: JsonResponse, info: RequestInfo) {
                    parameter.successCallback?.invoke(jsonResponse, info)
                    parameter.finallyCallback?.invoke()
                }

            },
        )
    }

    /**
     * A mutable holder filled inside request's block. Each on… setter replaces the stored lambda,
     * so registering a callback twice keeps only the last one.
     */
    class RequestParameter {

        /**
         * Wrapped in WebService when request builds the requester. GetBizToken and FaceIDVerify
         * are the values assigned in this object.
         */
        var service: IParameter? = null

        var body: Any? = null

        var responseClass: Class<*>? = null

        var successCallback: ((JsonResponse, RequestInfo) -> Unit)? = null

        var bizErrorCallback: ((JsonResponse, RequestInfo) -> Unit)? = null

        var errorCallback: ((ErrorInfo, RequestInfo) -> Unit)? = null

        var cancelCallback: ((CancelInfo) -> Unit)? = null

        /**
         * Invoked after success, business error, error or cancellation alike, always after that
         * branch's own callback.
         */
        var finallyCallback: (() -> Unit)? = null

        fun onSuccess(block: (JsonResponse, RequestInfo) -> Unit) {
            successCallback = block
        }

        fun onBizError(block: (JsonResponse, RequestInfo) -> Unit) {
            bizErrorCallback = block
        }

        fun onError(block: (ErrorInfo, RequestInfo) -> Unit) {
            errorCallback = block
        }

        fun onCanceled(block: (CancelInfo) -> Unit) {
            cancelCallback = block
        }

        fun onFinally(block: () -> Unit) {
            finallyCallback = block
        }

    }

    /**
     * Shows the string as a short-duration toast on this context.
     */
    fun Context.showToast(string: String) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
    }
}
