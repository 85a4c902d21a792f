package com.fenvadex.module.hotel.hotelorder.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenvadex.module.hotel.entity.order.PromotionDetail

/**
 * A row of the fill-in page's promotion list that shows one promotion detail.
 */
abstract class BasePromotionViewHolder(val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(promotionDetail: PromotionDetail, position: Int)
}
