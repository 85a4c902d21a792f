/*
 * The drawn part of a pager indicator. It is told when it is attached to or detached from the
 * indicator, and it is given the pager's scroll callbacks.
 */
package com.midaza.android.external.ui.indicator

/**
 * 指示器的导航器，接收翻页回调
 */
interface IPagerNavigator {
    fun onAttachToMagicIndicator()

    fun onDetachFromMagicIndicator()

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
