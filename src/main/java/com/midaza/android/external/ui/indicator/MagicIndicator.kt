/*
 * Frame layout that holds one pager navigator and forwards page events to it. setNavigator
 * detaches the old navigator and clears the children. When the new navigator is itself a view, it
 * adds it full size and attaches it. The page callbacks do nothing while no navigator is set.
 */
package com.midaza.android.external.ui.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class MagicIndicator : FrameLayout {
    private var navigator: IPagerNavigator? = null

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    fun getNavigator(): IPagerNavigator? {
        return navigator
    }

    fun setNavigator(navigator: IPagerNavigator) {
        // Passing the current instance again returns early, so it is neither detached nor
        // reattached.
        if (this.navigator === navigator) {
            return
        }
        if (this.navigator != null) {
            this.navigator?.onDetachFromMagicIndicator()
        }
        this.navigator = navigator
        removeAllViews()
        // A navigator that is not a View is still stored and gets page events, but it is never
        // added or told it was attached.
        if (this.navigator is View) {
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            addView((this.navigator as View?)!!, lp)
            navigator.onAttachToMagicIndicator()
        }
    }

    fun onPageScrollStateChanged(state: Int) {
        if (navigator != null) {
            navigator!!.onPageScrollStateChanged(state)
        }
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (navigator != null) {
            navigator!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    fun onPageSelected(position: Int) {
        if (navigator != null) {
            navigator!!.onPageSelected(position)
        }
    }
}
