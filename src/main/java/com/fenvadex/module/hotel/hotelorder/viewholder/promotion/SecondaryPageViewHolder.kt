/*
 * Shows one promotion row as a title and a styled description, and on tap turns the row's
 * red-envelope items into a selection entity, sends it as JSON through HRouteManager to a Flutter
 * page and waits for its result. Every method first passes its arguments to Robust's PatchProxy
 * and returns that result, or returns at once, when isSupported is true. Each tap clears the
 * owner's hongBaoItemMap and then refills it from the row's items, so the clear must run before
 * fillHongBaoLists.
 */
package com.fenvadex.module.hotel.hotelorder.viewholder.promotion

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.alibaba.fastjson.JSON
import com.dp.android.elong.RouteConfig
import com.velralio.android.hotelcontainer.route.HRouteManager
import com.velralio.utils.HotelMergeUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderTrackTools
import com.fenvadex.module.hotel.entity.FillinHongBaoSelectEntity
import com.fenvadex.module.hotel.entity.HongbaoRecord
import com.fenvadex.module.hotel.entity.order.PromotionDetail
import com.fenvadex.module.hotel.hotelorder.utils.HotelOrderPriceUtil
import com.fenvadex.module.hotel.hotelorder.viewholder.BasePromotionViewHolder

import java.util.ArrayList

/**
 * Row holder for a promotion whose choices are picked on a separate page rather than inline.
 */
class SecondaryPageViewHolder(owner: HotelOrderActivity, itemView: View): BasePromotionViewHolder(owner, itemView) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When the patch check reports support, the assignment is skipped and the old owner stays in
     * place.
     */
    var owner: HotelOrderActivity = owner
        set(value) {
            val argValues = arrayOf<Any>(value)
            val argTypes = arrayOf<Class<*>>(HotelOrderActivity::class.java)

            if (PatchProxy.proxy(argValues, this, changeQuickRedirect, false, 14178, argTypes, Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Each view is looked up with findViewById on first access only and then cached for the life
     * of this holder.
     */
    private val titleTvLazy = lazy { itemView.findViewById<TextView>(R.id.item_secondary_title_tv) }
    private val desTvLazy = lazy { itemView.findViewById<TextView>(R.id.item_secondary_des_tv) }
    private val titleIvLazy = lazy { itemView.findViewById<AppCompatImageView>(R.id.item_secondary_title_iv) }
    private val rightArrowIvLazy = lazy { itemView.findViewById<ImageView>(R.id.right_arrow_iv) }

    /**
     * Like the other getters, this returns the patched view when one is supplied and otherwise the
     * lazily found view.
     */
    private fun getDesTv(): TextView {
        val argValues = arrayOf<Any>()
        val argTypes = arrayOf<Class<*>>()

        val result: PatchProxyResult = PatchProxy.proxy(argValues, this, changeQuickRedirect, false, 14180, argTypes, TextView::class.java)
        if (result.isSupported) {
            return result.result as TextView
        }

        return desTvLazy.value
    }

    private fun getTitleTv(): TextView {
        val argValues = arrayOf<Any>()
        val argTypes = arrayOf<Class<*>>()

        val result: PatchProxyResult = PatchProxy.proxy(argValues, this, changeQuickRedirect, false, 14179, argTypes, TextView::class.java)
        if (result.isSupported) {
            return result.result as TextView
        }
        
        return titleTvLazy.value
    }

    private fun getTitleIv(): AppCompatImageView {
        val argValues = arrayOf<Any>()
        val argTypes = arrayOf<Class<*>>()

        val result: PatchProxyResult = PatchProxy.proxy(argValues, this, changeQuickRedirect, false, 14181, argTypes, AppCompatImageView::class.java)
        if (result.isSupported) {
            return result.result as AppCompatImageView
        }
        
        return titleIvLazy.value
    }

    private fun getRightArrowIv(): ImageView {
        val argValues = arrayOf<Any>()
        val argTypes = arrayOf<Class<*>>()

        val result: PatchProxyResult = PatchProxy.proxy(argValues, this, changeQuickRedirect, false, 14182, argTypes, ImageView::class.java)
        if (result.isSupported) {
            return result.result as ImageView
        }
        
        return rightArrowIvLazy.value
    }

    @SuppressLint("SetTextI18n")
    override fun bind(promotionDetail: PromotionDetail, position: Int) {
        val argValues = arrayOf<Any>(promotionDetail, position)
        val argTypes = arrayOf<Class<*>>(PromotionDetail::class.java, Int::class.java)

        if (PatchProxy.proxy(argValues, this, changeQuickRedirect, false, 14183, argTypes, Void.TYPE).isSupported) {
            return
        }

        getTitleTv().text = promotionDetail.title
        // Only this order type swaps in the new question and arrow drawables; other orders keep
        // the icons set in the layout.
        if (owner.isTHotelOrder) {
            getTitleIv().setImageResource(R.drawable.ih_new_question)
            getRightArrowIv().setImageResource(R.drawable.ih_new_hotel_right_arrow)
        }
        // The !! throws if promotionName is null, so a bound detail must always carry a name.
        HotelOrderPriceUtil.setStyledText(getDesTv(), promotionDetail.promotionName!!, "#19293F", 14)

        // The listener captures this promotionDetail, so binding the holder again replaces it with
        // the new row's data.
        itemView.setOnClickListener {
            owner.isAvailableAction = true
            val selectEntity = FillinHongBaoSelectEntity()
            // Both flags travel as the strings "1" and "0" rather than booleans.
            selectEntity.isInterHotel = if (HotelMergeUtils.isGlobal) "1" else "0"
            // "-1" means nothing is preselected and stays unless fillHongBaoLists finds a record
            // marked as selected.
            selectEntity.selectedIndex = "-1"
            val availableHongBaoList: MutableList<HongbaoRecord> = ArrayList()
            val unavailableHongBaoList: MutableList<HongbaoRecord> = ArrayList()
            // Clearing first keeps entries from an earlier tap or another row out of the map that
            // fillHongBaoLists rebuilds.
            owner.priceFunction.hongBaoFunction.getHongBaoItemMap().clear()
            fillHongBaoLists(availableHongBaoList, unavailableHongBaoList, promotionDetail, selectEntity)

            selectEntity.isMultipleProm = "0"
            selectEntity.availableHongBaoList = availableHongBaoList
            selectEntity.unavailableHongBaoList = unavailableHongBaoList
            //详情页的跳转链接为空，给到默认值
            val jumpUrl = if (TextUtils.isEmpty(promotionDetail.btnJumpUrl)) {
                "http://promotion.example/app/2016/redCashExplain/index.html?ref=hotel"
            } else {
                promotionDetail.btnJumpUrl
            }
            selectEntity.btnJumpUrl = jumpUrl
            selectEntity.reminder = promotionDetail.reminder
            selectEntity.title = promotionDetail.jumpTitle
            selectEntity.btnName = promotionDetail.jumpContent
            // The tracking event gets the count of usable envelopes only.
            HotelOrderTrackTools.trackRedPackageLayer(owner, owner.mSubmitParams, promotionDetail, availableHongBaoList.size)
            val bundle = Bundle()
            // The whole entity goes to the page as a single JSON string under "dataJson", and
            // "route" names the page to open.
            val dataJson = JSON.toJSONString(selectEntity)
            bundle.putString("dataJson",dataJson)
            bundle.putString("route",RouteConfig.FlutterHotelHongbaoselectpage.routePath)
            HRouteManager.getInstance().openForResult(owner,bundle,5)
        }
    }

    /**
     * Splits the row's records into usable and unusable lists and finds the preselected one, but
     * only for viewType 2; for any other type, or a null itemList, both lists stay empty.
     */
    private fun fillHongBaoLists(
            availableHongBaoData: MutableList<HongbaoRecord>,
            unavailableHongBaoData: MutableList<HongbaoRecord>,
            promotionDetail: PromotionDetail,
            entity: FillinHongBaoSelectEntity
    ) {
        val argValues = arrayOf<Any>(availableHongBaoData, unavailableHongBaoData, promotionDetail, entity)
        val argTypes = arrayOf<Class<*>>(List::class.java, List::class.java, PromotionDetail::class.java, FillinHongBaoSelectEntity::class.java)

        if (PatchProxy.proxy(argValues, this, changeQuickRedirect, false, 14184, argTypes, Void.TYPE).isSupported) {
            return
        }

        if (promotionDetail.viewType == 2) {
            promotionDetail.itemList?.forEach {
                // Every item must have a non-null hongbaoRecord, or the !! throws in the middle of
                // the tap.
                if (it.hongbaoRecord!!.isCanUse) availableHongBaoData.add(it.hongbaoRecord!!) else unavailableHongBaoData.add(it.hongbaoRecord!!)
                // The key is activityId followed by incomeIdStr, for example 12 and "ab" give
                // "12ab"; a repeated key overwrites the earlier item.
                owner.priceFunction.hongBaoFunction.getHongBaoItemMap()[it.hongbaoRecord!!.activityId.toString() + it.hongbaoRecord!!.incomeIdStr] = it
            }
            // 默认选中的红包在可用列表中的位置
            availableHongBaoData.forEachIndexed { index, hongbaoRecord ->
                if (hongbaoRecord.selectedDiscount == 1) {
                    // The index counts only usable records, and the last marked one wins. Example:
                    // items A usable, B unusable, C usable and marked give available [A, C],
                    // unavailable [B] and selectedIndex "1".
                    entity.selectedIndex = index.toString()
                }
            }
        }
    }
}
