/*
 * Wraps one gateway call as a cold Observable. Each subscription builds a requester from the
 * subclass's parameters, the body and the response class, and sends it through the page's
 * IHttpService. The callback then becomes either one value followed by completion, or one error.
 */
package com.qualerel.android.busmetro.base.data.repository

import com.midaza.android.framework.exception.UserTipsException
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter
import io.reactivex.Observable

/**
 * 网关请求仓库
 *
 * 子类给出服务参数和响应体类型；请求经页面的 [IHttpService] 发出，页面关闭时随之取消
 *
 * @param Req 请求体类型
 * @param Res 响应体类型
 */
abstract class BaseRepository<Req, Res>(private val service: IHttpService) {

    /**
     * 服务名、action 和缓存策略
     */
    abstract fun getIParameter(): IParameter

    /**
     * 响应体解析类型
     */
    abstract fun getResBodyClass(): Class<Res>

    /**
     * 订阅时发出请求：成功发出响应体后结束；业务错误以后端描述的 [UserTipsException] 结束，
     * 网络错误以其描述结束。取消订阅即取消请求
     */
    fun buildObservable(body: Req): Observable<Res> {
        return Observable.create { emitter ->
            val requester = RequesterFactory.createWithResponseType(WebService(getIParameter()), body, getResBodyClass())
            val key = service.sendRequestWithNoDialog(requester, object : IRequestCallback() {
                override fun onSuccess(jsonResponse: JsonResponse?, requestInfo: RequestInfo?) {
                    // Class.cast returns null for a missing body, which becomes an error carrying
                    // the backend description, or an empty message when there is none.
                    val resBody = getResBodyClass().cast(jsonResponse?.preParseResponseBody)
                    if (resBody == null) {
                        // tryOnError drops the error if the subscriber has already disposed,
                        // instead of passing it to the global handler.
                        emitter.tryOnError(UserTipsException(jsonResponse?.rspDesc ?: ""))
                    } else {
                        emitter.onNext(resBody)
                        emitter.onComplete()
                    }
                }

                override fun onBizError(jsonResponse: JsonResponse?, requestInfo: RequestInfo?) {
                    emitter.tryOnError(UserTipsException(jsonResponse?.rspDesc ?: ""))
                }

                override fun onError(errorInfo: ErrorInfo?, requestInfo: RequestInfo?) {
                    // Network failures fall back to the text network error when no description is
                    // given.
                    emitter.tryOnError(RuntimeException(errorInfo?.desc ?: "network error"))
                }
            })
            // The key returned by the send call is what cancels the request when the subscriber
            // disposes.
            emitter.setCancellable { service.cancelRequest(key) }
        }
    }
}
