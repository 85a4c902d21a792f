/*
 * Wraps ViewPager touch handling and measuring. When canSlide is false, both touch entry points
 * return false, so the pager neither intercepts nor consumes touches; they stay with its children
 * or go back to its parent. onMeasure measures each child with an unbounded height and fixes the
 * pager to the tallest result. All three methods defer to a Robust patch when one is installed.
 */
package com.qualerel.andorid.virtualview.view.scrollertab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * ViewPager whose sliding can be switched off and whose height follows its tallest child.
 */
class ScrollerViewPage : ViewPager {
    /**
     * Read on every touch event, so a change takes effect from the next event, even in the middle
     * of a gesture.
     */
    var canSlide = true

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {

        val redirect = PatchProxy.proxy(arrayOf<Any?>(ev), this@ScrollerViewPage,
                changeQuickRedirect, false, 17161, arrayOf(MotionEvent::class.java),
                Boolean::class.java)

        if (redirect.isSupported) {
            return redirect.result as Boolean
        }

        // Returning false lets child views keep every touch instead of the pager taking over a
        // drag.
        return if (canSlide) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }


    override fun onTouchEvent(ev: MotionEvent?): Boolean {

        val redirect = PatchProxy.proxy(arrayOf<Any?>(ev), this@ScrollerViewPage,
                changeQuickRedirect, false, 17162, arrayOf(MotionEvent::class.java),
                Boolean::class.java)

        if (redirect.isSupported) {
            return redirect.result as Boolean
        }

        // Returning false also tells the parent the pager did not consume the event.
        return if (canSlide) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }


    /**
     * 遍历所有子View的高度,获取最大高度
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val redirect = PatchProxy.proxy(arrayOf<Any>(widthMeasureSpec as Any, heightMeasureSpec as Any), this@ScrollerViewPage,
                changeQuickRedirect, false, 17163, arrayOf(Int::class.java, Int::class.java),
                Void.TYPE)

        if (redirect.isSupported) {
            return
        }

        // Stays as the caller's spec when there are no children or every child measures 0 tall.
        var newHeightMeasureSpec = heightMeasureSpec
        var height = 0
        val childCount = childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child: View = getChildAt(i)
                // Each child gets the pager's width spec and an unbounded height, so it reports
                // its natural height.
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val h = child.measuredHeight
                if (h > height) {
                    height = h
                    // Only a strictly taller child replaces the spec: children of 120, 300 and 200
                    // end as EXACTLY 300.
                    newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                }
            }
        }

        // ViewPager then measures the children again against the fixed height.
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
