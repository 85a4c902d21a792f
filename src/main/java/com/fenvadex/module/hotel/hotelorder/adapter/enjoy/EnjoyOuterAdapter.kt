/*
 * Renders the outer enjoy list, where each EnjoyOuterItem's type chooses between a fold-and-list
 * holder and a selected holder. getItemViewType reads the item's type, and onCreateViewHolder
 * inflates the matching layout and builds the holder with the activity. onBindViewHolder then
 * passes the item to bind. Each override asks PatchProxy first with the shared changeQuickRedirect
 * and returns its result when it reports isSupported.
 */
package com.fenvadex.module.hotel.hotelorder.adapter.enjoy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.hotelorder.base.BaseViewHolder
import com.fenvadex.module.hotel.hotelorder.bean.EnjoyOuterItem
import com.fenvadex.module.hotel.hotelorder.viewholder.enjoy.FoldAndListViewHolder
import com.fenvadex.module.hotel.hotelorder.viewholder.enjoy.SelectedViewHolder

/**
 * items is fixed at construction; null means zero rows and no binding.
 */
class EnjoyOuterAdapter(val activity: HotelOrderActivity, private val items: List<EnjoyOuterItem>?) : RecyclerView.Adapter<BaseViewHolder<EnjoyOuterItem>>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    override fun onBindViewHolder(holder: BaseViewHolder<EnjoyOuterItem>, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 13499, arrayOf(BaseViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }

        // With a null list nothing is bound; otherwise the item at the position goes to the
        // holder.
        items?.let { holder.bind(it[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<EnjoyOuterItem> {
        val patchProxyResult = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 13498, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), BaseViewHolder::class.java)
        if (patchProxyResult.isSupported) return patchProxyResult.result as BaseViewHolder<EnjoyOuterItem>
        // Type -1 takes a layout chosen by isTHotelOrder plus a background that depends on the
        // environment. Type 1 takes the selected layout. Any other type, such as the 0 fallback,
        // takes the plain fold-and-list layout with no background change.
        return when (viewType) {
            -1 -> {
                val resourceId = if (activity.isTHotelOrder) R.layout.ih_item_fold_and_list_new else R.layout.ih_item_fold_and_list
                val view = LayoutInflater.from(parent.context).inflate(resourceId, parent, false)
                // The child RecyclerView's background depends on HotelEnvironmentUtils.isOnline().
                // Both layouts used here must contain item_fold_and_list_child_rv, because the
                // findViewById result is dereferenced without a null check.
                if (HotelEnvironmentUtils.isOnline()){
                    view.findViewById<RecyclerView>(R.id.item_fold_and_list_child_rv).background =
                        parent.context.getDrawable(R.drawable.ih_enjoy_fold_and_list_bg_shape_new)
                }else{
                    view.findViewById<RecyclerView>(R.id.item_fold_and_list_child_rv).background =
                        parent.context.getDrawable(R.drawable.ih_enjoy_fold_and_list_bg_shape)
                }

                FoldAndListViewHolder(activity,view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.ih_item_selected, parent, false)
                SelectedViewHolder(activity, view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.ih_item_fold_and_list, parent, false)
                FoldAndListViewHolder(activity,view)

            }
        }
    }

    override fun getItemCount(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13501, arrayOf(), Int::class.javaPrimitiveType)
        return if (patchProxyResult.isSupported) patchProxyResult.result as Int else this.items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 13500, arrayOf(Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        if (patchProxyResult.isSupported) return patchProxyResult.result as Int

        // A null list or null type returns 0, which falls into the else branch of
        // onCreateViewHolder.
        return items?.get(position)?.type ?: 0
    }


}
