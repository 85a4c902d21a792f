package com.fenvadex.module.hotel.hotelorder.datamanager

import com.fenvadex.module.hotel.entity.HotelProductInfoV6
import com.fenvadex.module.hotel.entity.HotelSpecialNeed
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.Lazy
import kotlin.jvm.JvmField

class HotelOrderDataManager {

    @JvmField var isVouchRequired: Boolean = false
    @JvmField var isInsuranceSelected: Boolean = false
    @JvmField var isContinueLive: Boolean = false
    /**
     * Keeps keys in insertion order, and adding a key that is already present has no effect.
     */
    @JvmField val specialNeedKeys: LinkedHashSet<String> = LinkedHashSet()

    @JvmField var isGlobalHotel: Boolean = false
    /** Whether the terms abroad are ticked (the fill-in page's presenter). */
    @JvmField var globalChecked: Boolean = false
    @JvmField var isTHotelOrder: Boolean = false
    /** Whether the enterprise member's right is ticked (the enjoy list's selected row). */
    @JvmField var enterpriseMemberSelected: Boolean = false
    @JvmField var selectedTabIndex: Int = 0
    @JvmField var isFreeRoom: Boolean = false
    @JvmField var isPriceChanged: Boolean = false
    @JvmField var isInvoiceRequired: Boolean = false
    @JvmField var isNeedGuarantee: Boolean = false
    @JvmField var isShowPromotion: Boolean = false
    @JvmField var isHourRoom: Boolean = false

    /**
     * Unlike most flags here, this one starts as true.
     */
    @JvmField var isAutoSubmit: Boolean = true
    @JvmField var isRecommendRoom: Boolean = false
    @JvmField var isClickNoShare: Boolean = false

    @JvmField var isFirstLoad: Boolean = false
    /** Whether the page's data is loaded for the room booked; a room upgrade clears it. */
    @JvmField var loaded: Boolean = false

    @JvmField var isPriceVisible: Boolean = true
    @JvmField var isMileageUsed: Boolean = false
    @JvmField var isDirectPay: Boolean = false
    @JvmField var totalVouchAmount: Double = 0.0
    @JvmField var promotionSelectMap: MutableMap<Int, Boolean> = LinkedHashMap()
    @JvmField var arriveTimeIndex: Int = 0
    @JvmField var isCanCancel: Boolean = false
    @JvmField var isAllowModify: Boolean = true
    @JvmField var isLoginSuccess: Boolean = false
    @JvmField var isGlobalCard: Boolean = false
    @JvmField var isCreditLive: Boolean = false
    /** Whether the over-limit notice of the credit stay is no longer shown. */
    @JvmField var creditDialogDisabled: Boolean = false
    /** Whether the guarantee is waived for the order (the amount is paid at the hotel). */
    @JvmField var isWarrantyFree: Boolean = false
    @JvmField var isConcertSales: Boolean = false
    /** Set when the promotion answer changed, cleared when the price shows it. */
    @JvmField var promotionUpdated: Boolean = false
    @JvmField var isVouchPay: Boolean = false
    @JvmField var isAutoPay: Boolean = false
    @JvmField var isNeedFill: Boolean = false
    @JvmField var isShowTag: Boolean = false
    /** The pay module's show is tracked once per order. */
    @JvmField var payTypeTracked: Boolean = false
    /** Whether the pay module's Alipay instalment row is hidden. */
    @JvmField var alipayHidden: Boolean = false

    @JvmField var selectedPromotionCodes: MutableList<String> = ArrayList()
    @JvmField var isPriceDetailExpanded: Boolean = false
    /**
     * Starts at one room, not zero.
     */
    @JvmField var selectedRoomCount: Int = 1
    @JvmField var selectedIndexes: MutableList<Int> = ArrayList()
    @JvmField var bargainAmount: BigDecimal = BigDecimal(0)
    /** Whether the promotion answer asks to tell that special-offer rooms were filtered out. */
    @JvmField var exclusionFlag: Boolean = false
    /** The cancel type of the vouch rule answer. */
    @JvmField var newCancelType: Int = 0

    /**
     * InternalInfo is created on the first getInternalInfo call, and the same instance is returned
     * after that.
     */
    private val internalInfo: Lazy<InternalInfo> = lazy { InternalInfo() }

    class InternalInfo {
        var bedType: HotelProductInfoV6.BedType = HotelProductInfoV6.BedType()
        var specialNeedSelects: ArrayList<HotelSpecialNeed.HotelSpecailNeedSelect> = ArrayList()
        var remark: String = ""
    }

    fun getInternalInfo(): InternalInfo {
        return internalInfo.value
    }
}
