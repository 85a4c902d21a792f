/*
 * Defines red-packet handling for the fill-in page. One method builds the placeholder selection
 * and one applies a returned selection to caller-owned promotion data. Two getters expose the
 * results as read-only LiveData for observers.
 */
package com.fenvadex.module.hotel.hotelorder.repository.redpackage

import android.content.Intent
import androidx.lifecycle.LiveData
import com.fenvadex.module.hotel.entity.FillinHongBaoSelectEntity
import com.fenvadex.module.hotel.entity.PriceModelInfo
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp
import com.fenvadex.module.hotel.entity.order.PromotionDetailItem
import com.fenvadex.module.hotel.entity.order.UserPromotionInfo

interface IHotelOrderFIllInRedPackageRepo {
    /**
     * 拼装红包
     */
    fun assemblyRedP(isInter: String,priceModelInfo: PriceModelInfo?,type:Int)
    fun getRedPRsp():LiveData<FillinHongBaoSelectEntity>
    fun getRedPSelectRsp():LiveData<List<UserPromotionInfo>>
    /**
     * Callers pass the promotion map and list that this call updates in place before the selection
     * stream emits.
     */
    fun handleNewPromotionRedP(isGlobal: Boolean,
                               data: Intent?, priceModelInfo: PriceModelInfo?,
                               type: Int,
                               promotionInRoomNightResp: ProductPromotionInRoomNightResp?,
                               promotionMap: LinkedHashMap<String, PromotionDetailItem>,
                               userPromotionList: MutableList<UserPromotionInfo>)
}
