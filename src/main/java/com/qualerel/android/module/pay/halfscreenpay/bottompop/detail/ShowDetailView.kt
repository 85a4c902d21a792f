/*
 * Bottom-sheet content view that inflates pay_show_detail_view and shows one detail text;
 * refreshData writes the given string, null included, straight into detailView and replaces
 * whatever was shown.
 */
package com.qualerel.android.module.pay.halfscreenpay.bottompop.detail

import android.content.Context
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.databinding.PayShowDetailViewBinding
import com.qualerel.android.module.pay.halfscreenpay.bottompop.BaseBottomContentView

/**
 * 详情页
 */
class ShowDetailView(context: Context) : BaseBottomContentView<PayShowDetailViewBinding>(context) {
    override fun getLayoutID(): Int {
        return R.layout.pay_show_detail_view
    }

    fun refreshData(detail: String?) {
        binding.detailView.text = detail
    }
}
