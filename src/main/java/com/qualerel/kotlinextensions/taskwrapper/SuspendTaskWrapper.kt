/*
 * Suspends the caller until one network request reaches an outcome, then returns that outcome as a
 * WrapperResult. The request is built from the gateway parameter, body and response class. It is
 * sent through a foreground or background wrapper. The wrapper's callback resumes the coroutine
 * with Success, BizError, Error or Cancel.
 */
package com.qualerel.kotlinextensions.taskwrapper

import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.TaskWrapper
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 利用 Kotlin Coroutines 实现 Suspending 调用网络请求能力。
 *
 * @param parameter   网关请求参数
 * @param reqBody  请求 body
 * @param resBodyCls 响应实体类型
 * @param supportBackground 请求能否在后台执行
 * @return WrapperResult<T>? 请求结果
 */
suspend fun <T> suspendSendRequest(
    parameter: IParameter,
    reqBody: Any?,
    resBodyCls: Class<T>,
    supportBackground: Boolean = false
): WrapperResult<T>? {
    return suspendCancellableCoroutine {
        val requester =
            RequesterFactory.createWithResponseType(
                WebService(parameter),
                reqBody,
                resBodyCls
            )

        // The wrapper is chosen once per call, and this same instance is needed later to cancel by
        // taskId.
        val wrapper: TaskWrapper = if (supportBackground) {
            WrapperFactory.createBackgroundWrapper()
        } else {
            WrapperFactory.createForegroundWrapper()
        }

        val taskId = wrapper.sendRequest(
            requester, object : IRequestCallback() {
                override fun onBizError(
                    jsonResponse: JsonResponse?,
                    requestInfo: RequestInfo?
                ) {
                    super.onBizError(jsonResponse, requestInfo)
                    // Each callback resumes the continuation once. A resume that arrives after the
                    // coroutine was cancelled is ignored by suspendCancellableCoroutine.
                    it.resume(WrapperResult.BizError(BizErrorContent(jsonResponse, requestInfo)))
                }


                override fun onCanceled(cancelInfo: CancelInfo?) {
                    super.onCanceled(cancelInfo)
                    it.resume(WrapperResult.Cancel(cancelInfo))
                }

                override fun onError(err: ErrorInfo?, requestInfo: RequestInfo?) {
                    super.onError(err, requestInfo)
                    it.resume(WrapperResult.Error(ErrorContent(err, requestInfo)))
                }

                // The body is parsed only when jsonResponse is non-null. Otherwise resBody in the
                // result is null, yet the request still counts as a success.
                override fun onSuccess(jsonResponse: JsonResponse?, requestInfo: RequestInfo?) {
                    it.resume(
                        WrapperResult.Success(
                            SuccessContent(
                                jsonResponse?.getResponseBody(resBodyCls),
                                jsonResponse,
                                requestInfo
                            )
                        )
                    )
                }
            }
        )
        // This is registered after sendRequest, so taskId exists. If the awaiting coroutine is
        // cancelled, the same wrapper cancels that request.
        it.invokeOnCancellation {
            wrapper.cancelRequest(taskId)
        }
    }
}
