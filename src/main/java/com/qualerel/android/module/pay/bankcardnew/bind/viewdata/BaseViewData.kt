/*
 * Holds the check chain and parent layout that subclasses share. An item's visibility is tracked
 * through that parent alone, so hiding it with View.GONE makes isParentVisible() return false.
 */
package com.qualerel.android.module.pay.bankcardnew.bind.viewdata

import android.view.View
import android.view.ViewGroup
import com.qualerel.android.module.pay.bankcardnew.bind.helper.ViewDataHelper

/**
 * 基础viewdata校验
 */
abstract class BaseViewData(private val chain: BankCardCheckChain,
                            private val parentView: ViewGroup) : IViewData<ViewDataHelper.ViewDataParams> {
    fun getChain(): BankCardCheckChain {
        return chain
    }

    /**
     * 设置布局显隐
     */
    open fun setParentVisible(visible: Boolean) {
        parentView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 是否显示
     */
    override fun isParentVisible(): Boolean {
        return parentView.visibility == View.VISIBLE
    }
}
