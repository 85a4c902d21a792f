/*
 * Runs an Alipay authorization for sign-in and reports the outcome through a Result callback.
 * authorize first checks that the Alipay app is installed, then startAuth asks the server for the
 * sign info string, which obtainResult passes to the SDK's AuthTask.authV2 on a background thread.
 * The returned map is parsed into AlipayAuthResult, and the status and code decide between
 * success, cancel and error. Every background outcome is posted to the main looper through
 * handler, so callbacks always run on the main thread.
 */
package com.qualerel.android.module.account.service.third.alipay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alipay.sdk.app.AuthTask
import com.qualerel.android.module.account.entity.AccountParameter
import com.qualerel.android.module.account.entity.reqbody.AliSignReqBody
import com.qualerel.android.module.account.entity.resbody.AliSignResBody
import com.qualerel.android.module.account.service.third.InnerAuthModule
import com.qualerel.android.module.account.service.third.ThirdAccountResult
import com.qualerel.android.widget.dialog.LoadingDialog
import com.qualerel.android.module.account.service.third.AlipayAuthResult as ThirdAlipayAuthResult

class AlipayAuthModule : InnerAuthModule() {

    private var currentActivity: Activity? = null

    private val appId = "YOUR_ALIPAY_APP_ID"
    private var handler: Handler = Handler(Looper.getMainLooper())

    private val notInstalledMessage: String = "您好像没有安装支付宝哦~"
    private val authFailedMessage: String = "支付宝授权失败"
    private val authCancelledMessage: String = "支付宝授权取消"

    /**
     * getPackageInfo throws when the package is absent, so a failure here means error -1001 and no
     * request is sent.
     */
    override fun authorize(activity: Activity, callback: (Result<ThirdAccountResult>) -> Unit) {
        currentActivity = activity

        val packageManager = activity.packageManager
        runCatching {
            packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
        }.onSuccess {
            startAuth(activity, callback)
        }.onFailure {
            callback.error(-1001, notInstalledMessage)
        }
    }

    /**
     * Returns null when the map has no "result" entry. resultStatus comes from the top-level map,
     * while result_code and auth_code are read from the "&"-separated pieces of "result".
     */
    private fun Map<String, String>.parseAuthResult(): AlipayAuthResult? {
        return this["result"]?.split("&")?.let { resultList ->
            AlipayAuthResult(
                resultStatus = this@parseAuthResult["resultStatus"],
                resultCode = resultList.findParamValue("result_code="),
                authCode = resultList.findParamValue("auth_code=")
            )
        }
    }

    /**
     * Example: for the piece auth_code="abc", the prefix is cut to give "abc" with quotes, and the
     * leading quote removes every quote, giving abc. For abc" alone, only the trailing quote is
     * cut. Returns null if no piece starts with the key.
     */
    private fun List<String>.findParamValue(paramKey: String): String? {
        return firstOrNull { it.startsWith(paramKey) }
            ?.substring(paramKey.length)
            ?.run {
                if (startsWith("\"")) {
                    replace("\"", "")
                } else {
                    this
                }
            }
            ?.run {
                if (endsWith("\"")) {
                    substring(0, length - 1)
                } else {
                    this
                }
            }
    }

    /**
     * The server must return a body before the SDK is called, because the SDK needs the body's
     * infoStr.
     */
    private fun startAuth(activity: Activity, callback: (Result<ThirdAccountResult>) -> Unit) {
        request {
            parameter = AccountParameter.ALI_SIGN
            tag = AliSignReqBody().also {
                it.appId = appId
            }
            responseClass = AliSignResBody::class.java

            loadingDialog = LoadingDialog(activity).apply {
                setLoadingText("加载中…")
                setCancelable(false)
            }

            onSuccess { jsonResponse, _ ->
                val body = jsonResponse.preParseResponseBody as AliSignResBody?
                if (body == null) {
                    callback.error(-1002, authFailedMessage)
                    return@onSuccess
                }

                // authV2 blocks until the user finishes in Alipay, so it runs on a new thread and
                // each result is handed back through handler.
                Thread {
                    val result = obtainResult(activity, body)

                    // Null covers an SDK exception, a null map or a map without "result", and is
                    // reported as -1003.
                    if (result == null) {
                        handler.post {
                            callback.error(-1003, authFailedMessage)
                        }
                        return@Thread
                    }

                    if (TextUtils.equals(result.resultStatus, "6001")) {
                        // 取消授权
                        handler.post {
                            callback.cancel(authCancelledMessage)
                        }
                        return@Thread
                    }

                    // Success needs both status "9000" and result code "200"; either alone falls
                    // through to the generic error.
                    if (TextUtils.equals(result.resultStatus, "9000") &&
                        TextUtils.equals(result.resultCode, "200")
                    ) {
                        // 授权成功
                        handler.post {
                            // A missing auth code is passed on as an empty string, not as an
                            // error.
                            callback.success(ThirdAlipayAuthResult(result.authCode ?: ""))
                        }
                        return@Thread
                    }

                    handler.post {
                        callback.error(-1002, authFailedMessage)
                    }
                }.start()
            }

            // Business errors, request errors and a cancelled request all end as error -1002.
            onBizError { _, _ ->
                callback.error(-1002, authFailedMessage)
            }

            onError { _, _ ->
                callback.error(-1002, authFailedMessage)
            }

            onCancel {
                callback.error(-1002, authFailedMessage)
            }
        }
    }

    private fun obtainResult(activity: Activity, body: AliSignResBody): AlipayAuthResult? {
        return try {
            // 构造AuthTask 对象
            val authTask = AuthTask(activity)
            // 调用授权接口，获取授权结果
            val resultMap: Map<String, String>? = authTask.authV2(body.infoStr, true)
            // A null map from the SDK yields null, which the caller treats as -1003.
            resultMap?.parseAuthResult()
        } catch (e: Exception) {
            null
        }
    }

    data class AlipayAuthResult(
        val resultStatus: String?,
        val resultCode: String?,
        val authCode: String?
    )
}
