/*
 * Binds a RoomOption into a room-count list row, choosing between a formatted room-number label
 * and the option's description by row position, and switching background and text colors for the
 * selected state. Resources are loaded lazily from the row's context on first use, and the global
 * flag sets both the position cutoff and the unselected background.
 */
package com.fenvadex.module.hotel.hotelorder.viewholder.roomcount

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.entity.RoomOption
import com.fenvadex.module.hotel.hotelorder.base.BaseViewHolder
import org.jetbrains.anko.textColor

class RoomCountViewHolder(itemView: View, isGlobal: Boolean) : BaseViewHolder<RoomOption>(itemView) {

    /**
     * setGlobal changes the cutoff for later bind calls, but normalBg keeps whichever drawable it
     * picked on first access.
     */
    private var global: Boolean = isGlobal

    private val text: TextView by lazy {
        itemView.findViewById<TextView>(R.id.text)
    }

    private val tip: TextView by lazy {
        itemView.findViewById<TextView>(R.id.tip)
    }

    private val container: LinearLayout by lazy {
        itemView.findViewById<LinearLayout>(R.id.container)
    }

    private val normalBg: Drawable by lazy {
        itemView.context.resources.getDrawable(if (global) R.drawable.ih_bg_ffffff_4px else R.drawable.ih_bg_f7f9fc_4px, null)
    }

    private val selectedBg: Drawable by lazy {
        itemView.context.resources.getDrawable(R.drawable.ih_bg_eafff8_4px, null)
    }

    private val normalTextColor: Int by lazy {
        itemView.context.resources.getColor(R.color.ih_color_000000, null)
    }

    private val selectedTextColor: Int by lazy {
        itemView.context.resources.getColor(R.color.ih_color_06c584, null)
    }

    override fun bind(option: RoomOption) {
        // Rows past the fixed room-count entries show the option's own description
        if (layoutPosition >= if (global) 10 else 6) {
            text.text = option.des
        } else {
            text.text = itemView.context.getString(R.string.ih_hotel_fillin_roomcount, option.roomNumber)
        }
        container.background = if (option.isSelected) selectedBg else normalBg
        text.textColor = if (option.isSelected) selectedTextColor else normalTextColor
        tip.textColor = if (option.isSelected) selectedTextColor else normalTextColor
        // The tip is hidden on every bind, whatever the selection state.
        tip.visibility = View.GONE
    }

    fun isGlobal() = global

    fun setGlobal(isGlobal: Boolean) {
        global = isGlobal
    }

}
