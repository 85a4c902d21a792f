/*
 * Turns trip records into device push payloads and fetches a member's trip data over the network,
 * passing all JSON work to a shared formatter. Each fetch creates a Result and hands it to the
 * caller's block first, so the caller can register handlers. It then sends a foreground request,
 * and the success callback fills that Result. Only onSuccess is overridden, so the Result is
 * notified only when a response body parses as expected.
 */
package com.qualerel.android.module.smart

import android.content.Context
import com.qualerel.android.module.smart.encode.JsonFormatter
import com.qualerel.android.module.smart.encode.JsonFormatterImpl
import com.qualerel.android.module.smart.entity.Data
import com.qualerel.android.module.smart.entity.DevicePushDetail
import com.qualerel.android.module.smart.entity.ExistsTripListResponse
import com.qualerel.android.module.smart.entity.KVS
import com.qualerel.android.module.smart.entity.MemberIdRequest
import com.qualerel.android.module.smart.entity.OrderDetail
import com.qualerel.android.module.smart.entity.OrderListResponse
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import java.lang.reflect.Type

/**
 * 行程管理.
 */
object OrderManager : OrderInterface, JsonFormatter {

    /**
     * The three overrides at the end all forward to this formatter.
     */
    private val jsonFormatter = JsonFormatterImpl

    /**
     * 根据 [projectTag] 获取对应的产品信息名称
     */
    private fun getInfoTitle(projectTag: String?): String = when (projectTag) {
        "huoche" -> "车次信息"
        "guoneijipiao" -> "航班信息"
        else -> "未知错误"
    }

    /**
     * 根据 [projectTag] 获取对应的产品名称
     */
    private fun getProductName(projectTag: String?): String = when (projectTag) {
        "huoche" -> "火车票"
        "guoneijipiao" -> "国内机票"
        else -> "未知错误"
    }

    /**
     * 将 [Data] 转换为 [DevicePushDetail]
     */
    fun Data.toDevicePushDetail(): DevicePushDetail {
        val projectTag = projectTag
        val serialId = serialId
        // Both helpers read the receiver's projectTag: "huoche" gives "火车票" and "车次信息", while a
        // null or unknown tag gives "未知错误" for both.
        val productName = getProductName(this.projectTag)
        val infoTitle = getInfoTitle(this.projectTag)
        val infoDetail = info
        val date = startDay
        val bookProgress = "${startStationName}-${endStationName}"
        // A null endTime leaves a trailing dash, for example "08:00-".
        val appointTime = "${startTime}-${endTime ?: ""}"
        // Each entry becomes a KVS whose value is the list joined with the default ", " separator,
        // so ["A","B"] becomes "A, B". A null list gives "", and a null otherParams leaves
        // otherList null.
        val otherList = otherParams?.map { KVS(it.key, it.value?.joinToString { n -> n } ?: "") }
        val orderDetail = OrderDetail(
            productName, infoTitle, infoDetail, date, bookProgress, appointTime, otherList
        )
        return DevicePushDetail(projectTag, serialId, orderDetail)
    }

    override fun Context.existsTripList(memberId: String, block: (Result<Int, Exception>) -> Unit) {
        // The block runs synchronously, before the request is sent, so handlers attached to the
        // Result are in place before any callback can fire.
        val result = Result<Int, Exception>()
        // 注册回调
        block.invoke(result)

        val wrapper = WrapperFactory.createForegroundWrapper()
        val requester = RequesterFactory.createWithResponseType(existsTripService, MemberIdRequest(memberId), ExistsTripListResponse::class.java)
        wrapper.sendRequest(requester, object : IRequestCallback() {
            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                // A null or missing body skips notification entirely.
                val result1 = jsonResponse.preParseResponseBody as ExistsTripListResponse?
                result1?.let { body ->
                    // 订单数为空时按 0 处理
                    kotlin.runCatching { body.orderCount?.toInt() ?: 0 }.onSuccess {
                        // A null orderCount counts as 0. A conversion that throws is caught by
                        // runCatching and nothing is notified.
                        result.notifySuccess(it)
                    }
                }
            }
        })
    }

    override fun Context.tripList(memberId: String, block: (Result<List<Data>, Exception>) -> Unit) {
        val result = Result<List<Data>, Exception>()
        // 注册回调
        block.invoke(result)

        val wrapper = WrapperFactory.createForegroundWrapper()
        val requester = RequesterFactory.createWithResponseType(tripListService, MemberIdRequest(memberId), OrderListResponse::class.java)
        wrapper.sendRequest(requester, object : IRequestCallback() {
            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                // If the body or its datas list is null, the Result is never notified.
                val result1 = jsonResponse.preParseResponseBody as OrderListResponse?
                result1?.datas?.let(result::notifySuccess)
            }
        })
    }

    /**
     * Each override calls the formatter's own extension inside with(), and the this@ label keeps
     * the original value as the receiver.
     */
    override fun <T> T.json(): String = with(jsonFormatter) { this@json.json() }
    override fun <R> String.obj(clazz: Class<R>): R? = with(jsonFormatter) { this@obj.obj(clazz) }
    override fun <R> String.obj(type: Type): R? = with(jsonFormatter) { this@obj.obj(type) }
}
