/*
 * Draws a row of page dots under a carousel. bindView rebuilds one child per data item and marks
 * the child at the given data index as selected; it hides the row when there are one or no items.
 * setupViewPager stores the adapter and adds a page listener that turns each selected virtual page
 * into a data index and moves the selected state from the previous dot to the new one. The
 * listener only toggles existing children, so bindView must be called again whenever the data size
 * changes.
 */
package com.qualerel.widget.autoscroll

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.qualerel.widget.R

/**
 * 轮播指示器
 */
class AutoScrollIndicatorView : LinearLayout {

    /**
     * 指示点背景资源
     */
    var indicatorSrc = 0
    /**
     * 点的宽
     */
    var indicatorWidth = 0
    /**
     * 点的高
     */
    var indicatorHeight = 0
    /**
     * 点的左边间距
     */
    var space = 0

    private var adapter: AutoScrollAdapter<*>? = null

    /**
     * 创建indicator
     */
    private fun createIndicator(context: Context, position: Int): TextView {
        // The position argument is not used; every dot looks the same until its selected state
        // changes.
        val view = TextView(context)
        // Setting isSelected changes the drawable state that this background is drawn with.
        view.setBackgroundResource(indicatorSrc)
        return view
    }

    private fun createLayoutParams(): LayoutParams {
        val layoutParams = LayoutParams(indicatorWidth, indicatorHeight)
        // Every dot gets the left margin, including the first one.
        layoutParams.leftMargin = space
        return layoutParams
    }

    private fun initAttribute(attrs: AttributeSet) {
        // Each missing attribute falls back to indicator_size, and the spacing falls back to that
        // size as well; the typed array must be recycled once read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollIndicatorView, 0, 0)
        indicatorSrc = typedArray.getResourceId(R.styleable.AutoScrollIndicatorView_indicatorSrc, R.drawable.tcw__shape_indicator_selector)
        indicatorWidth = typedArray.getDimensionPixelOffset(R.styleable.AutoScrollIndicatorView_indicatorWidth, resources.getDimensionPixelSize(R.dimen.indicator_size))
        indicatorHeight = typedArray.getDimensionPixelOffset(R.styleable.AutoScrollIndicatorView_indicatorHeight, resources.getDimensionPixelSize(R.dimen.indicator_size))
        space = typedArray.getDimensionPixelOffset(R.styleable.AutoScrollIndicatorView_indicatorSpace, resources.getDimensionPixelSize(R.dimen.indicator_size))
        typedArray.recycle()
    }

    /**
     * This constructor reads no attributes, so the size, spacing and background stay 0 until they
     * are set by code.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initAttribute(attributeSet)
    }

    /**
     * 上次的position
     */
    private var viewSelectedPosition = 0

    /**
     * 切换的容器
     */
    private var viewPager: ViewPager? = null

    fun bindView(size: Int, currentItem: Int) {
        // This is stored before the size check, so the listener starts from it even while the row
        // is hidden; it is compared directly with child indices, so it must be a data index.
        viewSelectedPosition = currentItem
        if (size <= 1) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        removeAllViews()

        // The loop adds dots 0 through size-1; for example, a size of 3 adds dots 0, 1 and 2 and
        // marks the one equal to currentItem.
        if (size > 0) {
            var i = 0
            var viewI = i + 1
            while (true) {
                val indicator = createIndicator(context, i)
                val layoutParams = createLayoutParams()
                addView(indicator, layoutParams)
                indicator.isSelected = i == viewSelectedPosition
                i = viewI
                if (i >= size) {
                    break
                }
                viewI = i + 1
            }
        }

    }

    /**
     * 获取数据源的position
     */
    fun getDataPosition(position: Int): Int {
        // Before setupViewPager supplies an adapter, every page maps to dot 0.
        return adapter?.getRealPosition(position) ?: 0
    }

    fun setupViewPager(viewPager: ViewPager, adapter: AutoScrollAdapter<*>) {
        this.viewPager = viewPager
        this.adapter = adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }


            override fun onPageSelected(position: Int) {
                // getChildAt returns null when an index is out of range, so the safe calls skip a
                // missing dot.
                val view = getChildAt(viewSelectedPosition)

                view?.isSelected = false

                // 因为是循环轮播，需要转换为数据源的position
                viewSelectedPosition = getDataPosition(position)

                val selectedView = getChildAt(viewSelectedPosition)
                selectedView?.isSelected = true
            }

        })
    }


}
