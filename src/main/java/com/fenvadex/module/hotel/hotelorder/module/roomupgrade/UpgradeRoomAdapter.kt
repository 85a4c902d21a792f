/*
 * Shows the upgrade recommendation's rooms as rows and picks each row's layout from the room's
 * upgrade type. It keeps each room's isSelected flag, which the view holders read when they bind.
 * The rooms list is the same list the upgrade function holds as its products, so flags set here
 * are seen there.
 */
package com.fenvadex.module.hotel.hotelorder.module.roomupgrade

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.entity.Room
import com.fenvadex.module.hotel.hotelorder.base.BaseViewHolder
import com.fenvadex.module.hotel.hotelorder.viewholder.roomupgrade.UpgradeDiffRoomOrComboViewHolder
import com.fenvadex.module.hotel.hotelorder.viewholder.roomupgrade.UpgradeSameRoomMoreViewHolder

/**
 * The room upgrade's rows: the same room with more breakfast (upgrade type 2) or a different room or
 * package (any other type).
 */
class UpgradeRoomAdapter(private val rooms: List<Room>, private val function: HotelOrderFillInUpgradeFunction) : RecyclerView.Adapter<BaseViewHolder<Room>>() {

    /**
     * If a room has no roomUpgradeRecInfo, or that info has no type, the type is 0. Such a row
     * gets the different-room layout.
     */
    override fun getItemViewType(position: Int): Int = rooms[position].roomUpgradeRecInfo?.roomUpgradeType ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Room> {
        val inflater = LayoutInflater.from(parent.context)
        // Only type 2 gets the same-room layout. Types 0, 1, 3 and any other value fall through to
        // the different-room holder.
        return if (viewType == 2) {
            // Each holder is given the upgrade function, so a row's tick reaches its
            // UpgradeHelper.
            UpgradeSameRoomMoreViewHolder(inflater.inflate(R.layout.ih_hotel_order_fillin_upgrade_same_more_item, parent, false), function)
        } else {
            UpgradeDiffRoomOrComboViewHolder(inflater.inflate(R.layout.ih_hotel_order_fillin_upgrade_diff_room_item, parent, false), function)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Room>, position: Int) {
        holder.bind(rooms[position])
    }

    override fun getItemCount(): Int = rooms.size

    /** Chooses the row at position alone; the row chosen before shows itself unchosen. */
    fun setSelectedPosition(position: Int) {
        // Only rows other than the chosen one are cleared and redrawn, one notifyItemChanged each.
        // Rows that were already unchosen are not touched.
        rooms.forEachIndexed { index, room ->
            if (index != position && room.isSelected) {
                room.isSelected = false
                notifyItemChanged(index)
            }
        }
        // The chosen row is only marked here, not notified, so it is redrawn only when something
        // else asks for it.
        rooms[position].isSelected = true
    }
}
