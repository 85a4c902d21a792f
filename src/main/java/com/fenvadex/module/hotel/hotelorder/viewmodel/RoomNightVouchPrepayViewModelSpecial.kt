/*
 * Sends a room-night vouch/prepay request through the injected repository and turns its reply into
 * observable state. requestPrepay passes every argument unchanged to the repository, with the view
 * model itself as the final argument. The reply is handled in the three overridden task callbacks.
 * A parsed JSON object goes to prepayResult, which is read through getPrepayResult. Errors,
 * timeouts and unparseable replies each publish the originating request on the error stream
 * inherited from BaseViewModel, and a null response publishes nothing.
 */
package com.fenvadex.module.hotel.hotelorder.viewmodel

import androidx.lifecycle.LiveData

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelcontainer.apm.lifecycle.SingleLiveData
import com.velralio.android.hotelproxy.common.LogWriter
import com.velralio.framework.netmid.response.IResponse
import com.velralio.hotel.network.framework.net.error.NetFrameworkError
import com.velralio.hotel.network.framework.netmid.ElongRequest
import com.velralio.hotel.network.framework.netmid.response.StringResponse
import com.fenvadex.module.hotel.entity.EntitlementCloudInfo
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.hotelorder.base.BaseViewModel
import com.fenvadex.module.hotel.hotelorder.datamanager.HotelOrderDataManager
import com.fenvadex.module.hotel.hotelorder.repository.fillinorderotherinterface.roomVolume.IRoomNightVouchPrepayRepoSpecial
import com.fenvadex.module.hotel.request.MultipleIntegralVo

import java.util.Date

class RoomNightVouchPrepayViewModelSpecial(private val roomNightVouchPrepayViewModelSpecial: IRoomNightVouchPrepayRepoSpecial) :
    BaseViewModel() {


    /**
     * Kept private and mutable, and only onTaskPost sets it; callers get a read-only LiveData view
     * from getPrepayResult.
     */
    private val prepayResult = SingleLiveData<JSONObject>()

    fun getPrepayResult(): LiveData<JSONObject> {
        return prepayResult
    }

    fun requestPrepay(
        submitParams: HotelOrderSubmitParam,
        passthroughInfo: Map<String, Any>,
        hotelOrderDataManager: HotelOrderDataManager,
        entitlementCloudInfo: List<EntitlementCloudInfo>?,
        arriveEarlyTime: Date?,
        arriveLaterTime: Date?,
        roomCount: Int,
        isHighValueUser: Boolean,
        isBuyTenGetOneSelect: Boolean,
        isCheckFreeRoom: Boolean,
        orderTraceId: String,
        lastBookingTip: String?,
        isContinueLive: Boolean, isVouch: Boolean, isFreeRoom: Boolean, travelIntegral: Long,
        multipleIntegralVo: MultipleIntegralVo?
    ) {
        // The view model goes in as the last argument, and this method returns nothing; the
        // outcome is handled later in onTaskPost, onTaskError or onTaskTimeoutMessage below.
        roomNightVouchPrepayViewModelSpecial.sendRequest(
            submitParams,
            passthroughInfo,
            hotelOrderDataManager,
            entitlementCloudInfo,
            arriveEarlyTime,
            arriveLaterTime,
            roomCount,
            isHighValueUser,
            isBuyTenGetOneSelect,
            isCheckFreeRoom,
            orderTraceId,
            lastBookingTip,
            isContinueLive,
            isVouch,
            isFreeRoom,
            travelIntegral,
            multipleIntegralVo,
            this
        )
    }

    /**
     * 任务请求返回的异常信息
     *
     * @param requestElongExce
     * @param ex 异常信息
     */
    override fun onTaskError(requestElongExce: ElongRequest?, ex: NetFrameworkError?) {
        // The NetFrameworkError is dropped, so observers learn only which request failed, the same
        // signal a timeout or parse failure gives.
        getErrorRequest().value = requestElongExce
    }

    /**
     * 解析返回的 JSON 并发布结果
     */
    override fun onTaskPost(request: ElongRequest?, t: IResponse<*>?) {
        if (t != null) {
            try {
                // The reply body has to parse to a JSON object such as {"a":1}, and prepayResult
                // then carries that object as it is.
                val result = JSON.parse((t as StringResponse).getContent()) as JSONObject
                prepayResult.value = result
            } catch (e: JSONException) {
                // Only JSONException is caught here. When parsing fails, the error is logged
                // and the request is published to getErrorRequest.
                LogWriter.e("HotelOrderActivity", "", e);
                getErrorRequest().value = request
            }

        }
    }

    /**
     * 任务网络处理超时返回的超时信息
     *
     * @param request
     */
    override fun onTaskTimeoutMessage(request: ElongRequest?) {
        // A timeout goes to the same error stream as a failure, so observers see the request but
        // not the cause.
        getErrorRequest().value = request
    }
}
