/*
 * The contract for asking the back end for the vouch and prepay rule of a stay. A caller gives the
 * page's submit parameters, its arrival window, its room count and its choices, and the answer
 * comes back through callBack.
 */
package com.fenvadex.module.hotel.hotelorder.repository.fillinorderotherinterface.roomVolume

import com.fenvadex.module.hotel.entity.EntitlementCloudInfo
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.hotelorder.datamanager.HotelOrderDataManager
import com.fenvadex.module.hotel.request.MultipleIntegralVo
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback
import java.util.Date

/**
 * Asks the vouch and prepay rule of the fill-in page's room count and stay; the answer reaches
 * callBack.
 */
interface IRoomNightVouchPrepayRepoSpecial {
    /**
     * The entitlement list, the arrival times, lastBookingTip and multipleIntegralVo may be null.
     * The other parameters are non-null, and Kotlin checks this when it is called from Java.
     */
    fun sendRequest(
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
        multipleIntegralVo: MultipleIntegralVo?,
        callBack: IResponseCallback
    )
}
