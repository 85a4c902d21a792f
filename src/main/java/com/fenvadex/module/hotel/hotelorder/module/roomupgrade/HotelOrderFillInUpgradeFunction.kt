package com.fenvadex.module.hotel.hotelorder.module.roomupgrade

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillinUpgradeRecommendFunction
import com.fenvadex.module.hotel.adapter.HotelWindowRoundAdapter
import com.fenvadex.module.hotel.base.HotelPopupWindowUtil
import com.fenvadex.module.hotel.entity.Room
import com.fenvadex.module.hotel.hotelorder.bean.ProductUpgradingResp

/**
 * The fill-in page's room upgrade in its new form: the products that the upgrade recommendation
 * answers, one row each (a different room or package, or the same room with more breakfast). At
 * most one row is chosen; choosing one books it instead of the room, and unchoosing books the room
 * again, through the recommendation function.
 */
class HotelOrderFillInUpgradeFunction(val parent: HotelOrderActivity, private val recommendFunction: HotelOrderFillinUpgradeRecommendFunction) {

    val upgradeHelper = UpgradeHelper()
    var upgradeAdapter: UpgradeRoomAdapter? = null
    private var upgradeLayout: LinearLayout? = null
    private var titleTv: TextView? = null
    private var upgradeList: RecyclerView? = null
    private var products: List<Room> = emptyList()
    private var contentHeight = 0
    private var upgradeTips: String? = null

    fun initViews(isRecreate: Boolean) {
        upgradeLayout = parent.findViewById(R.id.hotel_order_fillin_upgrade_layout)
        titleTv = parent.findViewById(R.id.hotel_order_fillin_upgrade_title)
        upgradeList = parent.findViewById<RecyclerView>(R.id.hotel_order_fillin_upgrade_list)?.apply {
            layoutManager = LinearLayoutManager(this@HotelOrderFillInUpgradeFunction.parent)
        }
        upgradeLayout?.visibility = View.GONE
    }

    /** The title tells what an upgrade means, in the tips that the page was given. */
    fun bindEvents() {
        titleTv?.setOnClickListener {
            val tips = upgradeTips
            if (!tips.isNullOrEmpty()) {
                HotelPopupWindowUtil.showBottomPopup(parent, 0.4f, parent.getString(R.string.hup10_upgrade_tips_title),
                    HotelWindowRoundAdapter(parent, tips.split("\n").toTypedArray(), false))
            }
        }
    }

    /** Shows the rows of the answer; the room chosen before stays chosen when it is among them. */
    fun bindUpgradeResp(resp: ProductUpgradingResp) {
        products = resp.products?.filterNotNull() ?: emptyList()
        val chosen = recommendFunction.selectedRoom
        products.forEach { it.isSelected = chosen != null && chosen.ProductId != null && chosen.ProductId == it.ProductId }
        upgradeAdapter = UpgradeRoomAdapter(products, this)
        upgradeList?.adapter = upgradeAdapter
        refreshVisibility()
    }

    /** Shown while the answer has rows and no free room is chosen. */
    fun refreshVisibility() {
        upgradeLayout?.visibility = if (products.isNotEmpty() && !parent.isCheckFreeRoom) View.VISIBLE else View.GONE
    }

    /** Unchooses every row when the page gave the upgrade up. */
    fun refreshSelection() {
        if (!recommendFunction.isUpgradeSelected) {
            resetSelection()
        }
    }

    fun setUpgradeTips(tips: String?) {
        upgradeTips = tips
    }

    fun hideUpgradeView() {
        upgradeLayout?.visibility = View.GONE
    }

    fun resetSelection() {
        products.forEach { it.isSelected = false }
        upgradeAdapter?.notifyDataSetChanged()
    }

    /** A tap on a row opens its room's pop, which tells whether the row is chosen. */
    fun selectRoom(room: Room, checked: Boolean) {
        recommendFunction.openRoomDetailPop(room, checked)
    }

    /** The rows are as tall as the tallest one measured. */
    fun setContentHeight(height: Int) {
        if (height > contentHeight) {
            contentHeight = height
            upgradeList?.minimumHeight = height
        }
    }

    /** Hands a row's tick to the recommendation, which books its room or the room again. */
    inner class UpgradeHelper {
        /** Set while a row shows its state, so that the tick it sets is not taken as the user's. */
        var isBinding = false

        fun onSelectionChanged(isChecked: Boolean, checkBox: CheckBox, room: Room?) {
            if (isBinding || room == null) {
                return
            }
            // A row that already shows the page's choice (a row shown again) changes nothing.
            val chosen = recommendFunction.selectedRoom
            val isChosen = chosen === room || (chosen != null && chosen.ProductId != null && chosen.ProductId == room.ProductId)
            if (isChecked == isChosen) {
                return
            }
            products.forEach { it.isSelected = isChecked && it === room }
            recommendFunction.setFreeRoomSelection(isChecked, checkBox, room)
        }
    }
}
