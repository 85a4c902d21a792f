/*
 * Requests unique-product data through the injected repository and publishes each reply paired
 * with the request that produced it. requestUniqueProduct forwards all arguments unchanged, with
 * the view model itself as the final argument, and the overridden task callbacks handle the
 * outcome. A parsed reply is wrapped in ResponseRes and published on productResult. Errors,
 * timeouts and unparseable replies publish the request on the error stream inherited from
 * BaseViewModel, and a null response publishes nothing.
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
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.entity.InterParams
import com.fenvadex.module.hotel.hotelorder.base.BaseViewModel
import com.fenvadex.module.hotel.hotelorder.bean.ResponseRes
import com.fenvadex.module.hotel.hotelorder.repository.fillinorderotherinterface.uniProduct.IUniqueProductRepo

class UniqueProductViewModel(private val uniqueProductRepoImpl: IUniqueProductRepo) : BaseViewModel() {


    /**
     * Only onTaskPost writes it; outside code reads it through getProductResult as read-only
     * LiveData.
     */
    private val productResult = SingleLiveData<ResponseRes>()

    fun getProductResult(): LiveData<ResponseRes> {
        return productResult
    }

    fun requestUniqueProduct(
        submitParams: HotelOrderSubmitParam,
        passthroughInfo: Map<String, Any>,
        isRecommendRoomByOrderBefore: Boolean,
        tag: Int,
        appId: String,
        interParams: InterParams?,
        isContinueLive: Boolean,
        invoiceModel: Int?,
        isBuyTenGetOneSelect: Boolean
    ) {
        // Returns nothing; the results arrive later through onTaskPost, onTaskError or
        // onTaskTimeoutMessage.
        this.uniqueProductRepoImpl.sendRequest(
            submitParams,
            passthroughInfo,
            isRecommendRoomByOrderBefore,
            tag,
            appId,
            interParams,
            isContinueLive,
            invoiceModel,
            isBuyTenGetOneSelect,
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
        // The NetFrameworkError is not kept, so observers receive only the failed request.
        getErrorRequest().value = requestElongExce
    }

    /**
     * 解析返回的 JSON 并连同请求一起发布
     */
    override fun onTaskPost(request: ElongRequest?, t: IResponse<*>?) {
        if (t != null) {
            try {
                val result = JSON.parse((t as StringResponse).getContent()) as JSONObject
                // Pairing the request with the parsed object lets an observer match the data to
                // the call that produced it.
                productResult.value = ResponseRes(request, result)
            } catch (e: JSONException) {
                // Only JSONException is caught. A reply that fails to parse is logged and its
                // request goes to getErrorRequest.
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
        // A timeout is published the same way as an error, so observers of the error stream cannot
        // tell the two apart.
        getErrorRequest().value = request
    }
}
