package com.fenvadex.module.hotel.hotelorder.repository.fillinorderotherinterface.uniProduct

import com.velralio.hotel.network.framework.netmid.response.IResponseCallback
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam
import com.fenvadex.module.hotel.entity.InterParams

/**
 * Sends the unique-product request for the order fill-in page. In UniqueProductRepoImpl, callBack
 * is never invoked when the shared fill-in request params are null. The tag both marks the request
 * and sets handleType (9 gives 1, anything else 0).
 */
interface IUniqueProductRepo {
    /**
     * 请求唯一产品接口
     *
     * @param submitParams                    订单提交参数
     * @param passthroughInfo                 传递信息
     * @param isRecommendRoomByOrderBefore    为 true 时不上传 partProductInfo
     * @param tag                             接口标识
     * @param appId                           appId
     * @param interParams                     国际参数，可为空
     * @param isContinueLive                  是否续住
     * @param invoiceModel                    上次开票方式
     * @param isBuyTenGetOneSelect            是否选中住十送一
     * @param callBack                        请求回调
     */
    fun sendRequest(
        submitParams: HotelOrderSubmitParam,
        passthroughInfo: Map<String, Any>,
        isRecommendRoomByOrderBefore: Boolean,
        tag: Int,
        appId: String,
        interParams: InterParams?,
        isContinueLive: Boolean,
        invoiceModel: Int?,
        isBuyTenGetOneSelect:Boolean,
        callBack: IResponseCallback
    )
}
