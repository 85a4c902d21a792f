/*
 * Builds one combined fill-in-order request from several sub-requests, sends it through the
 * injected ITripleRepo and publishes the reply. requestTripleOrder attaches the room-count and
 * promotion requests, serializes the whole request with fastjson and adjusts the JSON before
 * handing it on with the view model as the final argument. Replies are split between orderResult
 * and errorMessage. Unlike the other view models, this one reports failures as strings and uses an
 * empty string when there is no server text.
 */
package com.fenvadex.module.hotel.hotelorder.viewmodel

import android.text.TextUtils

import androidx.lifecycle.LiveData

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelcontainer.apm.lifecycle.SingleLiveData
import com.velralio.framework.netmid.response.IResponse
import com.velralio.hotel.network.framework.net.error.NetFrameworkError
import com.velralio.hotel.network.framework.netmid.ElongRequest
import com.velralio.hotel.network.framework.netmid.request.RequestOption
import com.velralio.hotel.network.framework.netmid.response.StringResponse
import com.fenvadex.module.hotel.entity.GetProductPromotionInRoomNightReq
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.entity.order.req.FillInOrderReq
import com.fenvadex.module.hotel.hotelorder.base.BaseViewModel
import com.fenvadex.module.hotel.hotelorder.repository.fillinorder.ITripleRepo
import com.fenvadex.module.hotel.request.GetVouchPrepayRuleReq
import com.fenvadex.module.hotel.utils.HotelBitUtils

class TripleRepoViewModel(private val tripleRepoImpl: ITripleRepo) :
    BaseViewModel() {

    private val orderResult = SingleLiveData<JSONObject>()

    private val errorMessage = SingleLiveData<String>()

    fun getErrorMessage(): LiveData<String> {
        return errorMessage
    }

    fun getOrderResult(): LiveData<JSONObject> {
        return orderResult
    }

    fun requestTripleOrder(
        fillInOrderReq: FillInOrderReq,
        roomCountMergeReq: GetVouchPrepayRuleReq,
        uniqueProductReq: JSONObject?,
        promotionMergeReq: GetProductPromotionInRoomNightReq,
        isFreeRoom: Boolean,
        flag: Long,
        selectInstallment: Boolean,
        mSubmitParams: HotelOrderSubmitParam) {
        // Both setters run before serialization, so both sub-requests appear as nested objects in
        // the JSON body.
        fillInOrderReq.setRoomCountMergeReq(roomCountMergeReq)
        fillInOrderReq.setPromotionMergeReq(promotionMergeReq)
        val mRequestOption = RequestOption()
        val jsonBody = JSON.toJSON(fillInOrderReq) as JSONObject
        jsonBody.put("getUniqueProductReq", uniqueProductReq)
        // cardNo is removed only from the serialized copy, so the promotionMergeReq bean keeps its
        // value. If promotionMergeReq is absent, the null-safe call skips the removal.
        val promotionMerge = jsonBody.getJSONObject("promotionMergeReq")
        promotionMerge?.remove("cardNo")
        if (isFreeRoom) {
            // For a free room, source is set to 1, replacing any source the serialized request
            // held. Otherwise it stays as serialized.
            jsonBody.put("source", 1)
        }
        // 第 35 位标记是否选中免房
        jsonBody.put("selectFreeRoom",
            HotelBitUtils.getBit(flag, 35) == 1)
        jsonBody.put("selectInstallment", selectInstallment)
        mRequestOption.setJsonParam(jsonBody)
        mRequestOption.setTag(30)
        tripleRepoImpl.requestTriple(mRequestOption,mSubmitParams,this)
    }

    /**
     * 任务请求返回的异常信息
     *
     * @param requestElongExce
     * @param ex 异常信息
     */
    override fun onTaskError(requestElongExce: ElongRequest?, ex: NetFrameworkError?) {

        // The NetFrameworkError is discarded, and the empty string tells observers the failure
        // carries no server message.
        errorMessage.value = ""
    }

    /**
     * 解析返回的 JSON；错误码 6715 时发布错误信息，否则发布结果
     */
    override fun onTaskPost(request: ElongRequest?, t: IResponse<*>?) {
        var json: JSONObject? = null
        // A null response or any other response type leaves json null, so nothing is published.
        if (t != null && t is StringResponse) {
            try {
                json = JSON.parse(t.getContent()) as JSONObject
            } catch (e: Exception) {
                // Every exception lands here, including a body that parses to something other than
                // an object, such as [1], which fails the cast.
                errorMessage.value = ""
                return
            }
        }
        if (json != null) {
            val errorCode = json.getString("ErrorCode")
            val errorMsg = json.getString("ErrorMessage")
            // Only an ErrorCode of exactly "6715" counts as an error. {"ErrorCode":"0"}, or a body
            // with no ErrorCode, goes to orderResult, while
            // {"ErrorCode":"6715","ErrorMessage":"x"} publishes "x". The published value is null
            // if ErrorMessage is missing.
            if (TextUtils.isEmpty(errorCode) || !TextUtils.equals("6715",
                    errorCode)) {
                orderResult.value = json
            } else {
                errorMessage.value = errorMsg
            }
        }
    }

    /**
     * 任务网络处理超时返回的超时信息
     *
     * @param request
     */
    override fun onTaskTimeoutMessage(request: ElongRequest?) {
        errorMessage.value = ""
    }
}
