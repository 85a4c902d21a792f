/*
 * Keeps server-provided delete-confirmation texts in shared state and picks one per tab.
 * requestTipInfos sends the request and, on success, stores the parsed body in tipResBody.
 * getOperationInfo reads tipResBody and falls back first to defaultInfo and then to built-in text,
 * so it returns a value before any response arrives or after a failed request. Errors, business
 * errors and cancellations leave the earlier tipResBody as it was.
 */
package com.qualerel.android.module.order.list

import com.qualerel.android.module.order.entity.reqbody.GetOrderOperationTipReqBody
import com.qualerel.android.module.order.entity.resbody.GetOrderOperationTipResBody
import com.qualerel.android.module.order.entity.resbody.OperationInfo
import com.qualerel.android.module.order.list.webservice.OrderParameter
import com.qualerel.netframe.IRequestListener
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

/**
 * 订单操作提示工具类
 */
object OrderOperationTip {
    /**
     * 提示信息返回结果
     */
    var tipResBody: GetOrderOperationTipResBody? = null

    /**
     * 根据当前tab获取operationInfo
     * @param projectTag 当前tab的projectTag
     */
    fun getOperationInfo(projectTag: String): OperationInfo {
        // 优先获取当前tab，获取不到在获取defaultInfo，如果默认也获取不到在使用固定默认文案
        var deleteInfo = tipResBody?.tipList?.find { projectTag == it.key }?.deleteInfo
        // find takes the first entry whose key equals projectTag. A matching entry with a null
        // deleteInfo also falls through to defaultInfo.
        if (deleteInfo == null) {
            deleteInfo = tipResBody?.defaultInfo?.deleteInfo
        }
        if (deleteInfo == null) {
            // Last resort: a new OperationInfo with fixed title and content is built on each call
            // that reaches here.
            deleteInfo = OperationInfo().apply {
                title = "提示"
                content = "删除后订单将无法还原和查询，还可能影响点评和返现，确定删除吗？"
            }
        }
        return deleteInfo
    }

    /**
     * 请求订单提示语的接口
     */
    fun requestTipInfos() {
        val reqBody = GetOrderOperationTipReqBody()
        val requester = RequesterFactory.createWithResponseType(WebService(OrderParameter.ORDER_OPERATION_TIP), reqBody, GetOrderOperationTipResBody::class.java)
        val wrapper = WrapperFactory.createForegroundWrapper()
        wrapper.sendRequest(requester, object : IRequestListener {
            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                // A null parsed body replaces an earlier result with null, and getOperationInfo
                // then returns the built-in text.
                tipResBody = jsonResponse.preParseResponseBody as GetOrderOperationTipResBody?
            }

            override fun onError(errorInfo: ErrorInfo, requestInfo: RequestInfo) {
            }

            override fun onBizError(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
            }

            override fun onCanceled(cancelInfo: CancelInfo) {
            }
        })
    }
}
