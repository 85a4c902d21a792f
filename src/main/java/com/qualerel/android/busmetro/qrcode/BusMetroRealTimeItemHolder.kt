/*
 * Binds one line of a nearby station on the QR code page into a reusable bus line row. The name
 * and direction are set here, and the rest is left to bindLineItem.
 */
package com.qualerel.android.busmetro.qrcode

import android.view.ViewGroup
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.app.page.inflaterExt
import com.midaza.android.framework.ui.recyclerview.RViewBindingHolder
import com.qualerel.android.busmetro.databinding.TcRealTimeBusLineItemBinding
import com.qualerel.android.realtimebus.main.bindLineItem
import com.qualerel.android.routeplanning.detail.RoutePlanningDetailModel

/**
 * 乘车码页附近站点的一条线路：线路名、开往、最近一班车
 */
class BusMetroRealTimeItemHolder(pageOwner: AppPageOwner, parent: ViewGroup?) : RViewBindingHolder<TcRealTimeBusLineItemBinding, RoutePlanningDetailModel.Line>(
    pageOwner,
    TcRealTimeBusLineItemBinding.inflate(pageOwner.inflaterExt(), parent, false)
) {

    /**
     * offsetTotal and payloads are ignored, so a partial update rebinds the whole row.
     */
    override fun bind(model: RoutePlanningDetailModel.Line?, position: Int, offsetTotal: Int, payloads: List<Any>?) {
        // A null model leaves whatever a recycled row showed before.
        if (model == null) return
        mBinding.nameView.text = model.name
        mBinding.directionView.text = model.goToEndStationTxt
        mBinding.bindLineItem(model)
    }
}
