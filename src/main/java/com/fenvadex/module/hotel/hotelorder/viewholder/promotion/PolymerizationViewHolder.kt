/*
 * Shows an aggregated promotion group as a titled vertical list whose rows come from
 * PolymerizationAdapter. The list, its divider and the adapter are set up once when the holder is
 * created. bind only changes the title and hands each new PromotionDetail to that same adapter.
 */
package com.fenvadex.module.hotel.hotelorder.viewholder.promotion

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.entity.order.PromotionDetail
import com.fenvadex.module.hotel.hotelorder.adapter.PolymerizationAdapter
import com.fenvadex.module.hotel.hotelorder.view.itemdecoration.CommonDividerItemDecoration
import com.fenvadex.module.hotel.hotelorder.viewholder.BasePromotionViewHolder

/**
 *  Description :促销引导子项中的聚合类型，以列表直接展示
 **/
class PolymerizationViewHolder(context: Context, itemView: View) : BasePromotionViewHolder(context, itemView) {

    /**
     * The divider depends on HotelEnvironmentUtils.isOnline(): the online branch passes explicit
     * arguments including a color resource, while the other branch uses the decoration's defaults.
     */
    private var recyclerView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.polymerization_rv).apply {
        layoutManager = LinearLayoutManager(context)
        if (HotelEnvironmentUtils.isOnline()) {
            addItemDecoration(CommonDividerItemDecoration(context, 0, 24, 1, context.getColor(R.color.ih_color_ECECEC)))
        } else {
            addItemDecoration(CommonDividerItemDecoration(context))
        }
    }

    private var titleTv: TextView = itemView.findViewById(R.id.item_polymerization_title_tv)

    var promotionDetail: PromotionDetail? = null

    /**
     * Built during construction, before any bind, while promotionDetail is still null; the apply
     * block attaches it to recyclerView. The custom setter only stores the new value.
     */
    var adapter: PolymerizationAdapter = PolymerizationAdapter(promotionDetail).apply {
        recyclerView.adapter = this
    }
        set(value) {
            field = value
        }

    /**
     * List content reaches the adapter only through setPromotionDetail; the holder's own
     * promotionDetail property is not updated here.
     */
    override fun bind(promotionDetail: PromotionDetail, position: Int) {
        titleTv.text = promotionDetail.title
        adapter.setPromotionDetail(promotionDetail)
    }

}
