package com.fenvadex.module.hotel.hotelorder.repository.fillinorder

import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.velralio.hotel.network.framework.netmid.request.RequestOption
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback

/**
 * Sends the fill-in page's combined request (the order, room count and promotion parts in one).
 */
interface ITripleRepo {
    fun requestTriple(option: RequestOption, submitParams: HotelOrderSubmitParam, callBack: IResponseCallback)
}
