/*
 * Shows the child rows of an enjoy list in a RecyclerView. Each EnjoyItem's type picks the holder
 * class, and the holder's bind receives the item. getItemViewType feeds onCreateViewHolder, and
 * onBindViewHolder then binds the item at that position. Every override first offers the call to
 * PatchProxy with changeQuickRedirect and returns that result when it reports isSupported.
 */
package com.fenvadex.module.hotel.hotelorder.adapter.enjoy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.hotelorder.base.BaseViewHolder
import com.fenvadex.module.hotel.hotelorder.bean.EnjoyItem
import com.fenvadex.module.hotel.hotelorder.viewholder.enjoy.EnjoyChildListNormalViewHolder
import com.fenvadex.module.hotel.hotelorder.viewholder.enjoy.EnjoyChildListSecondViewHolder

class EnjoyChildAdapter(val activity: HotelOrderActivity, items: List<EnjoyItem>?) :
    RecyclerView.Adapter<BaseViewHolder<EnjoyItem>>() {

    /**
     * Mutable, so callers can swap the list; a null list counts as zero rows.
     */
    var items: List<EnjoyItem>?

    init {
        this.items = items
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    override fun onBindViewHolder(holder: BaseViewHolder<EnjoyItem>, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 13495, arrayOf(BaseViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }

        // Guards the !! below; with null or empty items nothing is bound.
        if (this.items.isNullOrEmpty()) return
        holder.bind(this.items!![position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<EnjoyItem> {

        val patchProxyResult = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 13494, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), BaseViewHolder::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as BaseViewHolder<EnjoyItem>
        return when (viewType) {
            // Type 1 builds a normal holder. Any other type builds a second-page holder, including
            // the 0 that a null item type falls back to.
            1 -> {
                var view = LayoutInflater.from(parent.context).inflate(R.layout.ih_item_fold_and_list_child_normal, parent, false)
               // For THotel orders the view is replaced with the new normal layout before the
               // holder is built.
               if (activity.isTHotelOrder) view = LayoutInflater.from(parent.context).inflate(R.layout.ih_new_item_fold_and_list_child_normal, parent, false)
                EnjoyChildListNormalViewHolder(activity, view)

            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.ih_item_fold_and_list_child_second_page, parent, false)
                EnjoyChildListSecondViewHolder(activity, view)
            }
        }
    }

    override fun getItemCount(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13497, arrayOf(), Int::class.javaPrimitiveType)
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else this.items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 13496, arrayOf(Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        // A null list or null item type yields 0, which onCreateViewHolder routes to the
        // second-page holder.
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else this.items?.get(position)?.type ?: 0
    }
}
