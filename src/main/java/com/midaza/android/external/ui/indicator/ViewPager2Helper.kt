/*
 * Connects a ViewPager2 to a MagicIndicator by registering a page-change callback that hands each
 * scroll, selection and scroll-state event straight to the indicator.
 */
package com.midaza.android.external.ui.indicator

import androidx.viewpager2.widget.ViewPager2

/**
 * 将 ViewPager2 的翻页回调转给指示器
 */
object ViewPager2Helper {
    fun bind(indicator: MagicIndicator, pager: ViewPager2) {
        // Each bind registers another callback, so binding the same pager twice delivers every
        // event twice.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                indicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                indicator.onPageScrollStateChanged(state)
            }
        })
    }
}
