/*
 * Row holder for the station-detail line list. It inflates the item binding without attaching it
 * to the parent, as recycler rows require, and fills in the line name, a "开往" direction label and
 * the rest of the line binding.
 */
package com.qualerel.android.realtimebus.stationdetail

import android.annotation.SuppressLint
import android.view.ViewGroup
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.app.page.inflaterExt
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.busmetro.databinding.TcRealTimeBusStationDetailLineItemBinding
import com.qualerel.android.realtimebus.main.bindLineItem

class LineViewHolder(pageOwner: AppPageOwner, parent: ViewGroup?) : RViewBindingHolder<TcRealTimeBusStationDetailLineItemBinding, RealTimeBusStationDetailModel.Item>(
    pageOwner,
    TcRealTimeBusStationDetailLineItemBinding.inflate(pageOwner.inflaterExt(), parent, false)
) {


    @SuppressLint("SetTextI18n")
    override fun bind(
        model: RealTimeBusStationDetailModel.Item?,
        position: Int,
        offsetTotal: Int,
        payloads: List<Any>?
    ) {
        // A null model, or an item with no line, returns early and leaves whatever a recycled row
        // last showed.
        if (model == null) return
        val itemline = model.line ?: return
        with(binding) {
            line.nameView.text = itemline.name
            // For example, an end station named "X" gives the text "开往 X".
            line.directionView.text = "开往 ${itemline.endStationName}"
            line.bindLineItem(itemline)
        }

    }
}
