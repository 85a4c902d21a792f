package com.qualerel.android.module.order.recommend

import com.qualerel.vvupdate.VVContainer

/**
 * Holder of a recommendation card drawn by its VirtualView container: binding hands the item's
 * JSON to the container.
 */
class OrderRecommendViewHolder(private val container: VVContainer) : OrderDefaultViewHolder(container.getView()) {

    override fun logNoTypeResource(position: Int, data: String) {
        container.applyData(data)
    }
}
