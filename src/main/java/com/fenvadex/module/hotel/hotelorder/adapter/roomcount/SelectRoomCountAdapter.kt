/*
 * Lists room-count choices in a RecyclerView: it binds RoomOption entries and, when show is set
 * and the list reaches its cap, adds one extra overflow row. The cap is 10 rows when isGlobal and
 * 6 otherwise. getItemCount decides whether the extra row exists, and onBindViewHolder fills each
 * row with a real or synthetic option and wires its click. The click handler turns the position
 * into a room count for customerInfoFunction.onRoomCountSelected.
 */
package com.fenvadex.module.hotel.hotelorder.adapter.roomcount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillinCustomerInfoFunction
import com.fenvadex.module.hotel.entity.RoomOption
import com.fenvadex.module.hotel.hotelorder.viewholder.roomcount.RoomCountViewHolder
import com.fenvadex.module.hotel.utils.HotelUtils

class SelectRoomCountAdapter(isOuter: Boolean = false,  isGlobal: Boolean, roomOptions: List<RoomOption>, private val customerInfoFunction: HotelOrderFillinCustomerInfoFunction) : RecyclerView.Adapter<RoomCountViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Static helper that receives the adapter explicitly so it can read isOuter, isGlobal and
         * customerInfoFunction; every row's click listener calls it.
         */
        private fun onRoomCountClick(adapter: SelectRoomCountAdapter, it: Int, outerItemView: View) {
            if (PatchProxy.proxy(arrayOf(adapter, it, outerItemView), null, changeQuickRedirect, true, 13506, arrayOf(SelectRoomCountAdapter::class.java, Int::class.javaPrimitiveType, View::class.java), Void.TYPE).isSupported) {
                return
            }

            // the inner, non-global list is offset by four rooms
            val roomCount = if (!adapter.isGlobal && !adapter.isOuter) {
                // Example: tapping position 2 of the inner non-global list reports 6 rooms, while
                // outer or global lists report the position itself.
                it + 4
            }else{
                it
            }
            adapter.customerInfoFunction.onRoomCountSelected(adapter.isOuter, roomCount, false)
        }
    }
    /**
     * Turns on the overflow row; getItemCount adds it only while this is true.
     */
    var show: Boolean = false
    var isOuter = isOuter
    var isGlobal = isGlobal
    var roomOptions: List<RoomOption> = roomOptions
    private val itemWidth: Int = HotelUtils.getScreenWidth() - HotelUtils.H(164)


    override fun onBindViewHolder(holder: RoomCountViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 13505, arrayOf(RoomCountViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }

        // The listener captures position at bind time, so the count it reports matches the row as
        // last bound.
        holder.itemView.setOnClickListener{onRoomCountClick(this,position,it)}

        // Positions under the cap read from roomOptions; others get an unselected, no-vouch option
        // labelled with the over-limit string. Example: non-global with show set and 6 options
        // gives 7 rows, and position 6 gets the synthetic option.
        val roomOption = if (position < if (isGlobal) 10 else 6) {

            roomOptions[position]
        } else {
            RoomOption().apply {
                des = holder.itemView.context.getString(R.string.ih_hotel_fillin_select_roomnum_over)
                isNeedVouch = false
                isSelected = false
            }
        }
        holder.apply {
            bind(roomOption)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomCountViewHolder {
        val patchProxyResult = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 13503, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), RoomCountViewHolder::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as RoomCountViewHolder
        val outerItemView = LayoutInflater.from(parent.context).inflate(if(isOuter) R.layout.ih_outer_select_room_count_item else R.layout.ih_select_room_count_item, null)
        return RoomCountViewHolder(outerItemView,isGlobal)
    }

    override fun getItemCount(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13504, arrayOf(), Int::class.javaPrimitiveType)
        if (patchProxyResult.isSupported) return patchProxyResult.result as Int

        // Example: global with 9 options returns 9 even when show is true, since the extra row
        // needs at least 10.
        if (show && roomOptions.size >= if (isGlobal) 10 else 6) {
            return roomOptions.size + 1
        }
        return roomOptions.size
    }

}
