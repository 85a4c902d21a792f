/*
 * The caller's RequestOption is completed with the service to call and the type to parse the
 * answer into. It is then turned into a request through RequestExecutor, and the created request
 * is returned to the caller.
 */
package com.fenvadex.module.hotel.hotelorder.utils

import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.velralio.framework.netmid.api.IHusky
import com.velralio.framework.netmid.response.IResponse
import com.velralio.hotel.network.framework.netmid.ElongRequest
import com.velralio.hotel.network.framework.netmid.RequestExecutor
import com.velralio.hotel.network.framework.netmid.request.RequestOption
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback

/**
 * Sends the fill-in page's requests to the hotel back end; the answer, parsed into beanClass,
 * reaches the callback.
 */
object HotelOrderNetUtil {
    @JvmStatic
    fun <T : IResponse<*>> sendRequest(
        option: RequestOption,
        submitParams: HotelOrderSubmitParam,
        husky: IHusky,
        beanClass: Class<T>,
        showDialog: Boolean,
        callBack: IResponseCallback
    ): ElongRequest {
        // Both setters run before RequestExecutor.create, so the request is made from the
        // completed option.
        option.setHusky(husky)
        option.setBeanClass(beanClass)
        val request = RequestExecutor.create(option, callBack)
        // The dialog flag goes on the created request, not on the option, so it is set only after
        // create returns.
        request.setShowDialog(showDialog)
        return request
    }
}
