/*
 * Exposes one network request as a cold Flow of WrapperResult states, so each collection builds
 * and sends a new request. Collectors first get Loading. Then they get either Success, BizError or
 * Error followed by Completion, or Cancel alone. Each terminal callback closes the channel, which
 * ends the flow and runs the awaitClose block that cancels the request by its id.
 */
package com.qualerel.kotlinextensions.taskwrapper

import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

/**
 *异步方式发送网络请求
 *注意：默认不支持后台任务，如需支持后台任务请[supportBackground]设置为true
 */
fun <T> sendRequest(
    parameter: IParameter, reqBody: Any?, resBody: Class<T>, supportBackground: Boolean = false
): Flow<WrapperResult<T>> {
    // An unlimited buffer means trySendBlocking never blocks, and a slow collector still
    // receives every value, including the result before Completion.
    return callbackFlow {
        val request = RequesterFactory.createWithResponseType(
            WebService(parameter), reqBody, resBody
        )

        val wrapper = if (supportBackground) WrapperFactory.createBackgroundWrapper() else WrapperFactory.createForegroundWrapper()

        // Sent before sendRequest, so Loading comes ahead of any result even if a callback fires
        // right away.
        trySendBlocking(WrapperResult.Loading)

        val requestId = wrapper.sendRequest(request, object : IRequestCallback() {
            override fun onBizError(jsonResponse: JsonResponse?, requestInfo: RequestInfo?) {
                super.onBizError(jsonResponse, requestInfo)
                trySendBlocking(WrapperResult.BizError(BizErrorContent(jsonResponse, requestInfo)))
                // The outcome is sent before Completion, so collectors always see the result first
                // and Completion last.
                trySendBlocking(WrapperResult.Completion)
                // Closing lets awaitClose return, so its cancelRequest call also runs for a
                // request that has already finished.
                this@callbackFlow.close()
            }

            override fun onCanceled(cancelInfo: CancelInfo?) {
                super.onCanceled(cancelInfo)
                // No Completion is sent on this path, so collectors must treat Cancel itself as
                // the last value.
                trySendBlocking(WrapperResult.Cancel(cancelInfo))
                this@callbackFlow.close()
            }

            override fun onError(err: ErrorInfo?, requestInfo: RequestInfo?) {
                super.onError(err, requestInfo)
                trySendBlocking(WrapperResult.Error(ErrorContent(err, requestInfo)))
                trySendBlocking(WrapperResult.Completion)
                this@callbackFlow.close()
            }

            override fun onSuccess(response: JsonResponse?, requestInfo: RequestInfo?) {
                // The body is parsed only from a non-null response. With a null response, Success
                // is still emitted, with a null resBody.
                trySendBlocking(
                    WrapperResult.Success(
                        SuccessContent(
                            response?.getResponseBody(resBody), response, requestInfo
                        )
                    )
                )
                trySendBlocking(WrapperResult.Completion)
                this@callbackFlow.close()
            }
        })

        // The channel is closed after Completion or Cancel, so the flow ends then; a collector
        // that cancels earlier stops the request.
        awaitClose {
            // 流收集被取消或结束时取消请求
            wrapper.cancelRequest(requestId)
        }
    }.buffer(Channel.UNLIMITED)

}
