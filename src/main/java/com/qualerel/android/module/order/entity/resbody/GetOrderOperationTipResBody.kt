/*
 * Holds a list of tips and one default tip, which may be null.
 */
package com.qualerel.android.module.order.entity.resbody

class GetOrderOperationTipResBody {
    val tipList: List<TipInfo> = ArrayList()
    var defaultInfo: TipInfo? = null
        private set
}
