/*
 * Binds a foldable row: its title, its description and a nested vertical list. The nested list's
 * items come from the hosting HotelOrderActivity's productPromotionInRoomNightResp, not from the
 * bound EnjoyOuterItem. A tap on the title flips the nested list between shown and gone and turns
 * the arrow to match.
 */
package com.fenvadex.module.hotel.hotelorder.viewholder.enjoy

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity
import com.fenvadex.module.hotel.hotelorder.adapter.enjoy.EnjoyChildAdapter
import com.fenvadex.module.hotel.hotelorder.base.BaseViewHolder
import com.fenvadex.module.hotel.hotelorder.bean.EnjoyOuterItem

/**
 * <p>
 * 可折叠的权益行：标题行下是订单促销返回的EnjoyItem列表，点标题行收起或展开
 * </p>
 **/
class FoldAndListViewHolder(
    val hotelOrderActivity: HotelOrderActivity,
    itemView: View
) : BaseViewHolder<EnjoyOuterItem>(itemView) {
    private val titleTv by lazy { itemView.findViewById<AppCompatTextView>(R.id.item_fold_and_list_title_tv) }
    private val desTv by lazy { itemView.findViewById<AppCompatTextView>(R.id.item_fold_and_list_des_tv) }
    private val arrowIv by lazy { itemView.findViewById<AppCompatImageView>(R.id.item_fold_and_list_arrow_iv) }
    private val childRv by lazy { itemView.findViewById<RecyclerView>(R.id.item_fold_and_list_child_rv) }

    override fun bind(data: EnjoyOuterItem) {
        titleTv.text = data.title
        desTv.text = data.desc
        // A new layout manager and a new adapter are set on every bind, so the nested list is
        // rebuilt each time the row is bound.
        childRv.layoutManager = LinearLayoutManager(hotelOrderActivity)
        // When productPromotionInRoomNightResp is null, EnjoyChildAdapter gets null instead of a
        // list.
        childRv.adapter = EnjoyChildAdapter(hotelOrderActivity, hotelOrderActivity.productPromotionInRoomNightResp?.enjoyItems)
        titleTv.setOnClickListener {
            // The list's current visibility is the only fold state. A visible list is set to GONE
            // with the arrow at 0°, and a hidden list is shown with the arrow at 90°. bind never
            // resets visibility, so a recycled row keeps whatever the last tap left.
            val folded = childRv.visibility == View.VISIBLE
            childRv.visibility = if (folded) View.GONE else View.VISIBLE
            arrowIv.rotation = if (folded) 0f else 90f
        }
    }
}
