/*
 * Sends the fill-in page's combined request to HotelAPI.fillInOrder, with the submit parameters
 * and request option it is given.
 */
package com.fenvadex.module.hotel.hotelorder.repository.fillinorder

import com.fenvadex.module.hotel.constans.HotelAPI
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.hotelorder.utils.HotelOrderNetUtil
import com.velralio.hotel.network.framework.netmid.request.RequestOption
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback
import com.velralio.hotel.network.framework.netmid.response.StringResponse

class TripleRepoImpl : ITripleRepo {
    override fun requestTriple(option: RequestOption, submitParams: HotelOrderSubmitParam, callBack: IResponseCallback) {
        // The answer is read as a StringResponse and passed to callBack. The true flag here is
        // where the room night request passes false.
        HotelOrderNetUtil.sendRequest(option, submitParams, HotelAPI.fillInOrder, StringResponse::class.java, true, callBack)
    }
}
