/*
 * Shows one row per item of the promotion detail's item list, with the item's promotion name and
 * its amount text. The adapter keeps the detail it was given and reads it again on every bind.
 */
package com.fenvadex.module.hotel.hotelorder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.entity.order.PromotionDetail

/**
 * The items of an aggregated promotion, one row each: the promotion's name and its amount.
 */
class PolymerizationAdapter(private var promotionDetail: PromotionDetail?) :
    RecyclerView.Adapter<PolymerizationAdapter.ItemHolder>() {

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.hfb10_polymerization_name)
        val amountTv: TextView = itemView.findViewById(R.id.hfb10_polymerization_amount)
    }

    /**
     * Replacing the detail redraws every row, because no per-item change is worked out.
     */
    fun setPromotionDetail(promotionDetail: PromotionDetail?) {
        this.promotionDetail = promotionDetail
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.hfb10_item_polymerization, parent, false))
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // A missing detail, item list or show info leaves both texts empty instead of failing.
        val showInfo = promotionDetail?.itemList?.get(position)?.promotionShowInfo
        holder.nameTv.text = showInfo?.promotionName.orEmpty()
        holder.amountTv.text = showInfo?.amountDesc.orEmpty()
    }

    /**
     * A null detail or a null item list counts as zero rows.
     */
    override fun getItemCount(): Int = promotionDetail?.itemList?.size ?: 0
}
