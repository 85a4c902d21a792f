/*
 * Binds an indicator to a ViewPager2, deferring the work with post to the indicator's message
 * queue.
 */
package com.midaza.android.external.ui.indicator

import androidx.viewpager2.widget.ViewPager2

class ViewPager2Binder(pager: ViewPager2) : MagicIndicatorBinder<ViewPager2>(pager.context, pager) {
    companion object {
        fun create(pager: ViewPager2): MagicIndicatorBinder<ViewPager2> {
            return ViewPager2Binder(pager)
        }
    }

    override fun onBind(indicator: MagicIndicator, target: ViewPager2) {
        indicator.post {
            syncSelection(indicator, target)
        }
    }

    private fun syncSelection(indicator: MagicIndicator, target: ViewPager2) {
        ViewPager2Helper.bind(indicator, target)
        // Pushes the pager's current item so the navigator starts on the matching page; nothing
        // happens when no navigator is set.
        indicator.getNavigator()?.onPageSelected(target.currentItem)
    }
}
