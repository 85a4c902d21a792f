/*
 * Binds a same-room offer Room into a row whose title is the breakfast count of its first day
 * price, with a price line split into a description part and a price part. bind sets the checkbox
 * while the shared upgradeHelper.isBinding flag is true, then fills the text and stores the room.
 * The checkbox listener swaps the container background and, when checked, tells the adapter which
 * position is selected. It then passes each change, with the stored room, to
 * upgradeHelper.onSelectionChanged.
 */
package com.fenvadex.module.hotel.hotelorder.viewholder.roomupgrade

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils
import com.velralio.utils.StringUtils
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotellist.components.HotelTextObjectCreator
import com.fenvadex.module.hotel.activity.hotellist.components.SpannableHelper
import com.fenvadex.module.hotel.entity.ProductDayPriceInfo
import com.fenvadex.module.hotel.entity.Room
import com.fenvadex.module.hotel.hotelorder.base.BaseViewHolder
import com.fenvadex.module.hotel.hotelorder.module.roomupgrade.HotelOrderFillInUpgradeFunction

@SuppressLint("UseCompatLoadingForDrawables")
class UpgradeSameRoomMoreViewHolder(itemView: View, private val hotelOrderFillInUpgradeFunction: HotelOrderFillInUpgradeFunction) : BaseViewHolder<Room>(itemView) {
    private val titleTv = itemView.findViewById<AppCompatTextView>(R.id.upgrade_same_more_room_title_tv)
    private val priceDesTv = itemView.findViewById<AppCompatTextView>(R.id.upgrade_same_more_room_price_des_tv)
    private val checkBox = itemView.findViewById<CheckBox>(R.id.upgrade_same_more_room_cb).apply {
        val android = context.getDrawable(R.drawable.ih_hotel_checkbox_circle_bg)
        this.setCompoundDrawablesWithIntrinsicBounds(if (HotelEnvironmentUtils.isOnline()) context.getDrawable(R.drawable.ih_new_checkbox_bg) else android, null, null, null)
        // Has no guard of its own, so it also runs when bind sets isChecked to a new value; only
        // upgradeHelper's isBinding flag marks that case.
        this.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                container.background = itemView.context.getDrawable(R.drawable.ih_shape_same_room_selected_bg)
                // Skipped when upgradeAdapter is null; layoutPosition is this row's position in
                // the current layout.
                hotelOrderFillInUpgradeFunction.upgradeAdapter?.setSelectedPosition(layoutPosition)
            } else {
                container.background = itemView.context.getDrawable(R.drawable.ih_shape_upgrade_same_bg)
            }

            hotelOrderFillInUpgradeFunction.upgradeHelper.onSelectionChanged(isChecked,this,room)
        }
    }

    /**
     * Declared after checkBox but read only inside the listener, which runs after construction.
     */
    private val container = itemView.findViewById<ConstraintLayout>(R.id.upgrade_same_more_room_cl)

    /**
     * Nullable, but init sets an empty Room so the listener has an object before the first bind.
     */
    private var room : Room? = null

    init {
        room = Room()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(data: Room) {
        val roomUpgradeRecInfoList = data.DayPrices
        // The flag lives on the shared helper rather than on this holder, so code that reads
        // upgradeHelper.isBinding can see that a bind is in progress.
        hotelOrderFillInUpgradeFunction.upgradeHelper.isBinding = true
        checkBox.isChecked = data.isSelected
        hotelOrderFillInUpgradeFunction.upgradeHelper.isBinding = false
        // With no DayPrices, the title and price line are cleared and the room is still stored.
        if (roomUpgradeRecInfoList.size>0) {
            // Uses only the first day's entry, cast to ProductDayPriceInfo; a breakFastNumber of 2
            // gives "2份早餐".
            titleTv.text = "${(roomUpgradeRecInfoList[0] as ProductDayPriceInfo).breakFastNumber}份早餐"
            showPriceDesc(data)
        } else {
            titleTv.text = ""
            priceDesTv.text = ""
            this.room = data
        }
    }

    private fun showPriceDesc(room: Room) {
        // Stores room for the checkbox listener; the empty-DayPrices branch in bind stores it
        // itself.
        this.room = room
        val recRoomInfo = room.roomUpgradeRecInfo
        val textObjects: ArrayList<SpannableHelper.TextObject> = ArrayList<SpannableHelper.TextObject>()
        // Null rec info gives "" and takes the early return below, which clears the price line.
        val text = if (recRoomInfo == null) "" else recRoomInfo.addPriceDesc + " " + recRoomInfo.addPrice

        if (StringUtils.isEmpty(text)) {
            priceDesTv.text = ""
            return
        }
        val splitText: String? = recRoomInfo?.addPrice
        // Splits at the first occurrence of addPrice. "Add 50" with "50" gives index 4, so "Add "
        // is shown in dark, size-12, regular text and "50" in the price style.
        val index = text.indexOf(splitText!!)
        var textObject = HotelTextObjectCreator.createOneStrText(text.substring(0, index), itemView.context.resources.getColor(R.color.ih_hotel_19293f,null), 12, false)
        textObjects.add(textObject)

        var red = itemView.context.resources.getColor(R.color.ih_price_color,null)
        var isBold = false

        // In the online environment the price uses the dark text colour in bold instead of
        // ih_price_color.
        if (HotelEnvironmentUtils.isOnline()) {
            red = itemView.context.resources.getColor(R.color.ih_hotel_19293f,null)
            isBold = true
        }

        textObject = HotelTextObjectCreator.createOneStrText(text.substring(index), red, 12, isBold)
        textObjects.add(textObject)

        priceDesTv.text = SpannableHelper.fromTextObjects(textObjects)
    }
}
