/*
 * Keeps the red-packet (hongbao) state of the order fill-in page and publishes it through two
 * LiveData streams. assemblyRedP emits a placeholder selection entity when the price model has no
 * promotion of the given type. handleNewPromotionRedP reads the result string carried in an
 * Intent's extras and turns its selectedIndex into a position. updatePromotionSelection then marks
 * the matching usable record as default, copies that state into the caller's UserPromotionInfo
 * list, and emits the list. The map and list are owned by the caller and are changed in place.
 */
package com.fenvadex.module.hotel.hotelorder.repository.redpackage

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.alibaba.fastjson.JSON
import com.velralio.android.hotelcontainer.apm.lifecycle.SingleLiveData
import com.fenvadex.module.hotel.entity.FillinHongBaoSelectEntity
import com.fenvadex.module.hotel.entity.HongbaoRecord
import com.fenvadex.module.hotel.entity.PriceModelInfo
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp
import com.fenvadex.module.hotel.entity.ShowPromotionType
import com.fenvadex.module.hotel.entity.order.CommonPromotionDetail
import com.fenvadex.module.hotel.entity.order.PromotionDetailItem
import com.fenvadex.module.hotel.entity.order.UserPromotionInfo

class HotelOrderFillInRedPImpl : IHotelOrderFIllInRedPackageRepo {
    /**
     * The writable sources stay private. The getters hand out the same objects typed as read-only
     * LiveData, so only this class can emit.
     */
    private val redPRspData: SingleLiveData<FillinHongBaoSelectEntity> =
        SingleLiveData<FillinHongBaoSelectEntity>()
    private val redPRspLiveData: LiveData<FillinHongBaoSelectEntity> = redPRspData
    private val redPSelectData:SingleLiveData<List<UserPromotionInfo>> =
        SingleLiveData<List<UserPromotionInfo>>()
    private val redPSelectLiveData:LiveData<List<UserPromotionInfo>> = redPSelectData
    override fun assemblyRedP(
        isInter: String,
        priceModelInfo: PriceModelInfo?,
        type: Int
    ) {
        if (null != priceModelInfo) {
            val showPromotion: ShowPromotionType? =
                priceModelInfo.getShowPromotion(type)
            val hongbaoEntity = FillinHongBaoSelectEntity()
            hongbaoEntity.isInterHotel = isInter
            hongbaoEntity.selectedIndex = "-1"
            // A value is emitted only when no promotion of this type exists; otherwise nothing is
            // posted. A null priceModelInfo is ignored entirely.
            if (showPromotion == null) {
                redPRspData.setValue(hongbaoEntity)
            }
        }
    }

    override fun getRedPRsp(): LiveData<FillinHongBaoSelectEntity> {
        return redPRspLiveData
    }

    override fun getRedPSelectRsp(): LiveData<List<UserPromotionInfo>>{
        return redPSelectLiveData
    }
    override fun handleNewPromotionRedP(
        isGlobal: Boolean,
        data: Intent?,
        priceModelInfo: PriceModelInfo?,
        type: Int,
        promotionInRoomNightResp: ProductPromotionInRoomNightResp?,
        promotionMap: LinkedHashMap<String, PromotionDetailItem>,
        userPromotionList: MutableList<UserPromotionInfo>
    ) {
        val selectedIndex: String
        // Holds the "result" extra as text, or "" when the Intent, its extras or the entry is
        // missing.
        val resultStr = if (data != null) {
            if (data.extras != null) data.extras!!["result"]
                ?.toString() ?: "" else ""
        }else {
            ""
        }

        if (!resultStr.isNullOrEmpty()) {
            val resultJson =
                JSON.parseObject(resultStr)
            selectedIndex = resultJson.getString("selectedIndex") ?: ""
            resultJson.getString("selectedMethod")
            // An empty index or a null priceModelInfo returns at once, which also skips the
            // setPromotionCheckable call at the end.
            if (selectedIndex.isEmpty()) return
            if (priceModelInfo == null) return
            val selectedIndexNum: Int
            // Any value that is not all digits, such as "-1", becomes -1, which clears every
            // selection; "2" becomes 2. An empty string was already rejected above.
            if (TextUtils.isDigitsOnly(selectedIndex)) {
                selectedIndexNum = selectedIndex.toInt()
            } else {
                // "-1"表示选择不使用全部的选择
                selectedIndexNum = -1
            }
            // 更新红包选中状态
            updatePromotionSelection(
                selectedIndexNum,
                promotionInRoomNightResp,
                promotionMap,
                userPromotionList
            )
        }
        // Runs even when no result came back, since only the branch above depends on resultStr.
        if (type != 0 && priceModelInfo != null) {
            priceModelInfo.setPromotionCheckable(isGlobal, type, false, null)
        }
    }
    private  fun updatePromotionSelection(
        index: Int,//index 为 -1 时表示 不选择红包
        promotionInRoomNightResp: ProductPromotionInRoomNightResp?,
        promotionMap: LinkedHashMap<String, PromotionDetailItem>,
        promotionUseInfoList: MutableList<UserPromotionInfo>
    ) {
        // Without a room-night response, nothing changes and nothing is emitted. With a response
        // but no detail list, the list is emitted unchanged.
        if(promotionInRoomNightResp !=null){
            val promotion: CommonPromotionDetail? = promotionInRoomNightResp.getCommonPromotionDetail()
            if (promotion !=null && promotion.detailList != null) {
                if (index >= 0) {
                    // 按下标设置可用红包的默认选中状态
                    val list: MutableList<HongbaoRecord> = ArrayList<HongbaoRecord>()
                    // Walks the map in insertion order. After the inner loop, each usable item's
                    // defaultSelect is true only if it is the index-th usable record, counting
                    // from 0. Example: usable A, B, C with index 1 leaves A false, B true and C
                    // false. Unusable items keep their old value.
                    for (item: PromotionDetailItem in promotionMap.values) {
                        if (item.hongbaoRecord != null && item.hongbaoRecord!!.isCanUse()) {
                            list.add(item.hongbaoRecord!!)
                            var i = 0
                            for (e: HongbaoRecord? in list) {
                                item.defaultSelect = (i == index)
                                i++
                            }
                        }
                    }

                    // 根据红包选中情况更新用户优惠信息
                    for (targethongbao: UserPromotionInfo in promotionUseInfoList) {
                        // The key is activityId followed by incomeIdStr; an empty incomeIdStr
                        // appends the text "null" (e.g. "12null"), so promotionMap must be keyed
                        // the same way. Entries with activityId -1 are skipped.
                        val key = targethongbao.activityId.toString() + (if (targethongbao.incomeIdStr.isEmpty()) null else targethongbao.incomeIdStr)
                        if (targethongbao.activityId != -1 && promotionMap.containsKey(key)) {
                            val promotionDetailItem = promotionMap[key]
                            // Both selected and used follow defaultSelect, and both are false when
                            // the map value is null.
                            targethongbao.selected = promotionDetailItem?.defaultSelect ?: false
                            targethongbao.used = promotionDetailItem?.defaultSelect ?: false
                        }
                    }
                } else {
                    // 选择不使用全部红包的选择
                    for (targethongbao: UserPromotionInfo in promotionUseInfoList) {
                        val key = targethongbao.activityId.toString() + if(targethongbao.incomeIdStr.isEmpty()) null else targethongbao.incomeIdStr
                        // Clears every entry found in the map, including those with activityId -1.
                        if (promotionMap.containsKey(key)) {
                            targethongbao.selected = false
                            targethongbao.used = false
                        }
                    }
                }
            }
            // 更新红包钱包选中状态
            redPSelectData.setValue(promotionUseInfoList)
        }
    }
}
