/*
 * Binds one upgrade-offer Room into a row with a title, a checkbox, a "+"-joined tag line and a
 * two-style price line, then reports the row's height to the HotelOrderFillInUpgradeFunction. bind
 * first stores the room and sets the checkbox while the isBinding flag is up. It then fills the
 * tag and price text and measures last, so the measured height matches the new text. Both the
 * checkbox listener and the content-layout click read the stored room and pass it to the function
 * or its upgradeHelper, so they act on the room bound last.
 */
package com.fenvadex.module.hotel.hotelorder.viewholder.roomupgrade

import android.annotation.SuppressLint
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velralio.android.hotelcontainer.view.smartrefreshlayout.refreshlayoutkernel.util.SmartUtil
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils
import com.velralio.utils.StringUtils
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotellist.components.HotelTextObjectCreator
import com.fenvadex.module.hotel.activity.hotellist.components.SpannableHelper
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderUpgradeRoomTrackTool
import com.fenvadex.module.hotel.entity.Room
import com.fenvadex.module.hotel.entity.TagInfoV6
import com.fenvadex.module.hotel.hotelorder.base.BaseViewHolder
import com.fenvadex.module.hotel.hotelorder.module.roomupgrade.HotelOrderFillInUpgradeFunction
import com.fenvadex.module.hotel.utils.ScreenUtil

class UpgradeDiffRoomOrComboViewHolder(itemView: View, private val hotelOrderFillInUpgradeFunction: HotelOrderFillInUpgradeFunction) : BaseViewHolder<Room>(itemView) {
    private val titleTv = itemView.findViewById<AppCompatTextView>(R.id.upgrade_diff_room_title_tv)
    private val checkBox = itemView.findViewById<CheckBox>(R.id.upgrade_diff_room_cb).apply {
        val android = context.getDrawable(R.drawable.ih_hotel_checkbox_circle_bg)
        // In the online environment the left drawable is ih_new_checkbox_bg; otherwise it is the
        // circle checkbox background.
        this.setCompoundDrawablesWithIntrinsicBounds(if (HotelEnvironmentUtils.isOnline()) context.getDrawable(R.drawable.ih_new_checkbox_bg) else android, null, null, null)
        // Changes made while bind sets isChecked are skipped, so tracking and
        // onSelectionChanged do not run for them. It reads room when it runs.
        this.setOnCheckedChangeListener { _, isChecked ->
            if (isBinding) return@setOnCheckedChangeListener
            val parent = hotelOrderFillInUpgradeFunction.parent
            // 日志统计
            HotelOrderUpgradeRoomTrackTool.trackSelection(parent,hotelOrderFillInUpgradeFunction.parent.hotelOrderSumitParam,room,isChecked)
            // 处理选中状态
            hotelOrderFillInUpgradeFunction.upgradeHelper.onSelectionChanged(isChecked,this,room)
        }
    }
    private val desTv = itemView.findViewById<AppCompatTextView>(R.id.upgrade_diff_room_des_tv)
    private val priceDesTv = itemView.findViewById<AppCompatTextView>(R.id.upgrade_diff_room_price_des_tv)
    private val contentLayout = itemView.findViewById<ConstraintLayout>(R.id.upgrade_diff_room_cl)

    /**
     * Starts as an empty Room so the click handlers have an object to pass before the first bind;
     * each bind replaces it.
     */
    private var room = Room()

    /**
     * True only between the two assignments around checkBox.isChecked in bind.
     */
    private var isBinding = false

    init {
        contentLayout.setOnClickListener {
            // Passes the checkbox's current state as it is; this click does not toggle the
            // checkbox, so any change of selection is left to selectRoom.
            hotelOrderFillInUpgradeFunction.selectRoom(room,checkBox.isChecked)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bind(data: Room) {
        room = data
        titleTv.text = data.roomTypeName ?: ""
        isBinding = true
        checkBox.isChecked = data.isSelected
        isBinding = false
        val stringBuilder = StringBuilder()
        val tagInfoV6 = data.roomUpgradeRecInfo?.upgradeTags ?: ArrayList<TagInfoV6>()
        // Puts a "+" between tag names but not after the last one: tags A, B and C give "A+B+C". A
        // missing tag list gives an empty line.
        for ((index, tagInfo) in tagInfoV6.withIndex()) {
            stringBuilder.append(tagInfo.name)
            if (index != tagInfoV6.size - 1) {
                stringBuilder.append("+")
            }
        }
        desTv.text = stringBuilder.toString()

        showPriceDesc(data)

        // 计算高度
        measureHeight()
    }

    private fun measureHeight() {
        // measure(0, 0) is an UNSPECIFIED spec, so each height is the natural height, wrapped only at desTv's max width.
        desTv.maxWidth = ScreenUtil.getScreenWidth(itemView.context) - 158
        titleTv.measure(0, 0)
        desTv.measure(0, 0)
        priceDesTv.measure(0, 0)
        // Adds the three text heights and a fixed 28dp. For example, heights of 20, 40 and 18 px
        // at density 2 give 78 + 56 = 134 px, which is passed to setContentHeight.
        val h = titleTv.measuredHeight + desTv.measuredHeight + priceDesTv.measuredHeight + SmartUtil.dp2px(28f)
        hotelOrderFillInUpgradeFunction.setContentHeight(h)
    }

    private fun showPriceDesc(room: Room) {
        // Without rec info, priceDesTv is cleared.
        val recRoomInfo = room.roomUpgradeRecInfo ?: run {
            priceDesTv.text = ""
            return
        }
        val textObjects: ArrayList<SpannableHelper.TextObject> = ArrayList<SpannableHelper.TextObject>()
        val priceDesc = if (StringUtils.isEmpty(recRoomInfo.addPriceDesc)) "" else recRoomInfo.addPriceDesc
        val priceStr = if (StringUtils.isEmpty(recRoomInfo.addPrice)) "" else recRoomInfo.addPrice
        // Puts a single space between description and price, so "Add" and "100" give "Add 100".
        val text = "$priceDesc $priceStr"
        if (StringUtils.isEmpty(text)) {
            return
        }
        val splitText: String = recRoomInfo.addPrice
        // Splits at the first occurrence of addPrice. For "Add 100" the index is 4, so "Add " gets
        // the dark, size-14, regular style and "100" gets the price style.
        val index = text.indexOf(splitText)
        var textObject = HotelTextObjectCreator.createOneStrText(text.substring(0, index), itemView.context.resources.getColor(R.color.ih_hotel_19293f, null), 14, false)
        textObjects.add(textObject)

        var red = itemView.context.resources.getColor(R.color.ih_main_color_red, null)
        var isBold = false
        // In the online environment the price keeps the dark text colour but is bold; otherwise it
        // is red and regular.
        if (HotelEnvironmentUtils.isOnline()) {
            red = itemView.context.resources.getColor(R.color.ih_hotel_19293f, null)
            isBold = true
        }

        textObject = HotelTextObjectCreator.createOneStrText(text.substring(index), red, 14, isBold)
        textObjects.add(textObject)

        priceDesTv.text = SpannableHelper.fromTextObjects(textObjects)
    }
}
