package com.fenvadex.module.hotel.hotelorder.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the fill-in page's lists that shows one item of T.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: T)
}
