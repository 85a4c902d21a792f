/*
 * Starts the hotel list's first request ahead of time from a search given as JSON. startPreLoad
 * rebuilds the search, switches it to a nearby search when asked, stamps it with its preLoadKey
 * and hands it to HotelBaseRequest.preLoad, using the list API that isInterCombine selects. The
 * module is its own callback, and every callback is empty, so neither the answer nor an error is
 * handled here.
 */
package com.fenvadex.module.hotel.hotelhome.model

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.fenvadex.module.hotel.entity.HotelSearchParam
import com.fenvadex.module.hotel.utils.HotelSearchUtils
import com.velralio.android.hotelcontainer.network.preload.HotelBaseRequest
import com.velralio.framework.netmid.response.IResponse
import com.velralio.hotel.network.framework.net.error.NetFrameworkError
import com.velralio.hotel.network.framework.netmid.ElongRequest
import com.velralio.hotel.network.framework.netmid.request.RequestOption
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback
import com.velralio.hotel.network.framework.netmid.response.StringResponse

/**
 * Asks the hotel list's first page while the home is still shown, so that the list page finds the
 * answer kept under the search's preLoadKey.
 */
class HotelListPreLoadModule(
    private val activity: Activity?,
    private val isInterCombine: Boolean,
    private val isAroundSearch: Boolean,
    private val searchParamJson: String
) : IResponseCallback {

    fun startPreLoad() {
        // A JSON that parses to null ends the preload with nothing sent.
        val searchParam = JSON.parseObject(searchParamJson, HotelSearchParam::class.java) ?: return
        if (isAroundSearch) {
            searchParam.SearchType = HotelSearchParam.SEARCH_TYPE_NEARBY
        }
        // The key is written into the search before the search goes through a JSON round trip into
        // the request params, and it is then set again under "preLoadKey" in those params.
        searchParam.preLoadKey = searchParam.getPreLoadKey()
        val option = RequestOption()
        option.setJsonParam(JSON.parseObject(JSON.toJSONString(searchParam)))
        option.jsonParam["preLoadKey"] = searchParam.preLoadKey
        val husky = HotelSearchUtils.getHotelListApi(isInterCombine)
        option.husky = husky
        val request = HotelBaseRequest()
        // Without an activity, an empty string names the request.
        request.init(activity?.javaClass?.simpleName ?: "", null, null)
        request.preLoad(husky, option, StringResponse::class.java, this)
    }

    override fun onTaskPost(request: ElongRequest?, response: IResponse<*>?) {}

    override fun onTaskReady(request: ElongRequest?) {}

    override fun onTaskDoing(request: ElongRequest?) {}

    override fun onTaskCancel(request: ElongRequest?) {}

    override fun onTaskError(request: ElongRequest?, error: NetFrameworkError?) {}

    override fun onTaskTimeoutMessage(request: ElongRequest?) {}
}
