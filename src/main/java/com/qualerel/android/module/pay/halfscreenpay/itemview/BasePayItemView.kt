/*
 * Base view for one payment option in the pay list; each subclass draws itself from a
 * PayItemParams.
 */
package com.qualerel.android.module.pay.halfscreenpay.itemview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.qualerel.android.module.pay.entity.PaymentInfo
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.entity.resBody.VirtualAssetValidResBody

/**
 * 支付项视图基类
 */
abstract class BasePayItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    abstract fun bindData(payItemParams: PayItemParams)

    /**
     * Only payItemInfo takes part in equals and hashCode; selected and the two virtual asset
     * fields are declared in the body, so they stay mutable and are ignored by both.
     */
    data class PayItemParams(
        val payItemInfo: PaymentInfo,
    ) {
        var selected: Boolean = false
        var virtualAssetValid: VirtualAssetValidResBody? = null
        var virtualAssetDetail: GetPayListResponse.VirtualAssetDetail? = null
    }
}
