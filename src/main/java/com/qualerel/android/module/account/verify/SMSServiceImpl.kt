/*
 * Sends an SMS verification code and checks a code the user entered, each as one request started
 * from a BaseActivity. Each call first applies the caller's block to a fresh config task, then
 * hands sendRequestFromActivity a requester factory, an optional dialog and four outcome
 * callbacks. Success goes to the task's resultCallback. Business errors, request errors and
 * cancellation all go to errorCallback as a message string, which is empty on cancel. The two
 * nested data classes are the request bodies.
 */
package com.qualerel.android.module.account.verify

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.entity.SMS_CHECK
import com.qualerel.android.module.account.entity.SMS_SEND
import com.qualerel.android.module.account.service.SMSService
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.android.module.account.util.sendRequestFromActivity
import com.qualerel.android.module.network.DialogConfig
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.utils.annotation.NotProguard

/**
 * Description: 短信发送
 *
 */
object SMSServiceImpl : SMSService<BaseActivity> {

    /**
     * The slideToken and slideType arguments are sent as the token and type fields of
     * SMSSendReqBody. On success the result callback receives only Unit, since no response body is
     * read.
     */
    override fun BaseActivity.sendSMS(
        action: String,
        areaCode: String,
        mobile: String,
        slideToken: String,
        slideType: String,
        block: SMSService.SendSMSConfigTask<BaseActivity>.() -> Unit
    ) {
        // 加载用户配置
        val task = SMSService.SendSMSConfigTask<BaseActivity>().apply(block)
        // The requester is wrapped in a lambda, so it is created only when sendRequestFromActivity
        // invokes the factory.
        sendRequestFromActivity(
            requesterFactory = {
                createRequester(SMS_SEND, SMSSendReqBody(action, areaCode, mobile, slideToken, slideType))
            },
            dialogConfigBlock = if (task.isEnabled.not()) null else {
                {
                    // A dialog config is built only when task.isEnabled is true; otherwise null is
                    // passed and no dialog config is supplied.
                    DialogConfig.Builder()
                        .setLoadingMessage(R.string.verify_code_sending)
                        .build()
                }
            },
            successBlock = { _: JsonResponse, _: RequestInfo ->
                task.resultCallback?.invoke(this@sendSMS, Unit)
            },
            bizErrorBlock = { jsonResponse: JsonResponse, _: RequestInfo ->
                task.errorCallback?.invoke(this@sendSMS, jsonResponse.rspDesc)
            },
            errorBlock = { errorInfo: ErrorInfo, _: RequestInfo ->
                task.errorCallback?.invoke(this@sendSMS, errorInfo.desc)
            },
            canceledBlock = {
                task.errorCallback?.invoke(this@sendSMS, "")
            }
        )
    }

    /**
     * Same flow as sendSMS, but the result callback receives the parsed SMSCheckResBody.
     */
    override fun BaseActivity.checkSMS(
        action: String,
        areaCode: String,
        mobile: String,
        verifyCode: String,
        block: SMSService.CheckSMSConfigTask<BaseActivity>.() -> Unit
    ) {
        // 加载用户配置
        val task = SMSService.CheckSMSConfigTask<BaseActivity>().apply(block)
        // The response class passed here is the type that successBlock later casts
        // preParseResponseBody to.
        sendRequestFromActivity(
            requesterFactory = {
                createRequester(
                    SMS_CHECK,
                    SMSCheckReqBody(action, areaCode, mobile, verifyCode),
                    SMSService.SMSCheckResBody::class.java
                )
            },
            dialogConfigBlock = if (task.isEnabled.not()) null else {
                {
                    // Unlike the send dialog, no loading message is set here.
                    DialogConfig.Builder()
                        .build()
                }
            },
            successBlock = { jsonResponse: JsonResponse, _: RequestInfo ->
                val body = jsonResponse.preParseResponseBody as SMSService.SMSCheckResBody?
                if (body != null) {
                    // A null or unparsed body is reported through errorCallback instead.
                    task.resultCallback?.invoke(this@checkSMS, body)
                } else {
                    task.errorCallback?.invoke(this@checkSMS, jsonResponse.rspDesc)
                }
            },
            bizErrorBlock = { jsonResponse: JsonResponse, _: RequestInfo ->
                task.errorCallback?.invoke(this@checkSMS, jsonResponse.rspDesc)
            },
            errorBlock = { errorInfo: ErrorInfo, _: RequestInfo ->
                task.errorCallback?.invoke(this@checkSMS, errorInfo.desc)
            },
            canceledBlock = {
                task.errorCallback?.invoke(this@checkSMS, "")
            }
        )
    }

    // region data class

    @NotProguard
    data class SMSSendReqBody(
        val action: String,
        val areaCode: String,
        val mobile: String,
        val token: String,
        val type: String
    )

    /**
     * Its fields mirror the checkSMS parameters one to one, with no renaming as in SMSSendReqBody.
     */
    @NotProguard
    data class SMSCheckReqBody(
        val action: String,
        val areaCode: String,
        val mobile: String,
        val verifyCode: String
    )

    // endregion
}
